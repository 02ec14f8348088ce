package com.telrovik.overtime.loginAndVip.ui

import android.app.AlertDialog
import android.content.Context

/** "Leave without VIP?": stay and buy, or leave (the listener goes on leaving). */
class RetentionDialog {
    interface RetentionDialogListener {
        fun doClose()
    }

    companion object RetentionDialogHelper {
        fun show(context: Context, listener: RetentionDialogListener) = show(context, {}, listener::doClose)

        internal fun show(context: Context, onBuy: () -> Unit, onClose: () -> Unit) {
            AlertDialog.Builder(context).setTitle("确定要离开吗？").setMessage("开通会员，畅享全部功能")
                .setPositiveButton("立即开通") { _, _ -> onBuy() }
                .setNegativeButton("残忍离开") { _, _ -> onClose() }
                .setCancelable(false).show()
        }
    }
}

/** The older VIP page's "leave?" dialog: RetentionDialog with both answers passed on. */
object VipRetainDialog {
    interface BuyListener {
        fun doClose()
        fun doBuy()
    }

    fun show(context: Context, listener: BuyListener) = RetentionDialog.show(context, listener::doBuy, listener::doClose)
}
