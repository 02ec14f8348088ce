/*
 * Shows a full-width loading dialog with a tip message, which back or outside taps dismiss only
 * when isCancelable is true.
 */
package com.telrovik.overtime.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.telrovik.overtime.R

class ProgressLoadingDialog(
    var mContext: Context,
    private var tipsContent: String = "请稍后...",
    private var isCancelable: Boolean? = false
) : Dialog(mContext, R.style.LoadingDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progress_dialog)

        window?.attributes?.width = QMUIDisplayHelper.getScreenWidth(mContext)
        // The nullable flag is compared with true, so null counts as not cancelable, the same as
        // the false default.
        setCanceledOnTouchOutside(isCancelable == true)
        setCancelable(isCancelable == true)

        findViewById<TextView>(R.id.tvTipsContent).text = tipsContent
    }
}
