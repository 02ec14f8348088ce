package com.telrovik.overtime.view

import android.content.Context
import android.content.Intent
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.telrovik.overtime.activity.WageSettingActivity

/** Asks the user to set the wage first (shown while no wage is saved); "去设置" opens WageSettingActivity. */
object SetWageTipsDialog {
    @JvmStatic
    fun showDialog(context: Context) {
        QMUIDialog.MessageDialogBuilder(context).setTitle("提示").setMessage("还没有设置工资，请先设置工资")
            .addAction("取消") { dialog, _ -> dialog.dismiss() }
            .addAction("去设置") { dialog, _ ->
                dialog.dismiss()
                context.startActivity(Intent(context, WageSettingActivity::class.java))
            }
            .show()
    }
}
