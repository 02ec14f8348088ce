/*
 * Lets page JavaScript open a loading dialog and then calls H5PayActivity.v.b. Each dialog change
 * is posted through Anko's runOnUiThread, so the bridge's calling thread does not touch views.
 * Only one dialog reference is kept: showing replaces it, and hiding dismisses whichever dialog is
 * current.
 */
package com.bz.ziti.diy.entity

import android.content.Context
import android.webkit.JavascriptInterface
import com.bz.ziti.diy.dialog.ProgressLoadingDialog
import com.bz.ziti.diy.loginAndVip.ui.H5PayActivity
import org.jetbrains.anko.runOnUiThread

class WebAppInterface(val context: Context) {
    /**
     * Holds the most recent dialog; it is only read or written inside runOnUiThread blocks.
     */
    private var progressLoadingDialog: ProgressLoadingDialog? = null
    private fun showLoadingDialog(tipMessage: String = "加载中", isCancelable: Boolean = false) {
        context.runOnUiThread {
            // A second request first closes the dialog shown before, whose reference is replaced.
            progressLoadingDialog?.dismiss()
            progressLoadingDialog = ProgressLoadingDialog(context, tipMessage, isCancelable)
            progressLoadingDialog?.show()
        }
    }

    /**
     * Does nothing when no dialog was shown; after dismissal the reference is kept, not cleared.
     */
    fun hideLoadingDialog() {
        context.runOnUiThread {
            progressLoadingDialog?.dismiss()
        }
    }

    /**
     * This annotation makes the method callable from page JavaScript; it uses the default tip and
     * a dialog that cannot be cancelled.
     */
    @JavascriptInterface
    fun showH5Loading() {
        showLoadingDialog()
        H5PayActivity.v.b(true)
    }

}
