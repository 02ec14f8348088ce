/*
 * Shows a loading dialog with a tip message, stretched to the full screen width.
 */
package com.bz.ziti.diy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.telrovik.overtime.R
import kotlinx.android.synthetic.main.progress_dialog.*

class ProgressLoadingDialog(
    var mContext: Context,
    private var tipsContent: String = "请稍后...",
    private var isCancelable: Boolean? = false
) : Dialog(mContext, R.style.LoadingDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progress_dialog)
        window?.attributes?.width = QMUIDisplayHelper.getScreenWidth(mContext)

        // Back press and outside touch cancel it only when isCancelable is true; the default false
        // and null both keep it open.
        setCanceledOnTouchOutside(isCancelable == true)
        setCancelable(isCancelable == true)
        tvTipsContent.text = tipsContent

    }



}
