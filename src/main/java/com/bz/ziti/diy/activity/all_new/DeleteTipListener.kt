/*
 * Handles the delete confirmation for a work record. The right button shows a loader, posts a form
 * request with the user id and the current bean's id, and takes the reply on the main thread tied
 * to the activity's lifecycle. Code 200 marks the bean deleted, posts it on EventBus and closes
 * the activity; any other code or an error shows a tip on the delete button.
 */
package com.bz.ziti.diy.activity.all_new

import android.widget.Toast

import com.bz.ziti.diy.R
import com.bz.ziti.diy.dialog.CommonTipsDialog
import com.bz.ziti.diy.entity.ProjectResp
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.manager.UserManager
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.rxjava.rxlife.RxLife

import org.greenrobot.eventbus.EventBus

//删除 需要提示
class DeleteTipListener(val activity: JiGongEditNewActivity) : CommonTipsDialog.TipListener {
    override fun doLeftEvent(dialog: CommonTipsDialog) {
    }

    override fun doRightEvent(dialog: CommonTipsDialog) {
        //组合数据进行删除
        showLoadingDialog(activity, "删除中...")

        val postRequest = rxhttp.wrapper.param.RxHttp.postForm("api/recordWork/delRecordWordData")
        postRequest.add("appid", "YOUR_APP_ID")
        postRequest.add("userId", UserManager.getInstance().getUserId())
        postRequest.add("recordWordDataId", getJgBean(activity)!!.id)
        postRequest
            .asClass(ProjectResp::class.java)
            .to(RxLife.toMain(activity))
            .subscribe({ resp: ProjectResp ->
                dismissLoadingDialog(activity)
                // The bean is flagged before posting, so receivers get it already marked as
                // deleted.
                if (resp.code == 200) {
                    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show()
                    getJgBean(activity)?.isDelete = 1
                    EventBus.getDefault().post(EventBusBean(11002, 1, getProjectBean(activity)!!.id, getJgBean(activity)))
                    activity.finish()
                } else {
                    // An empty msg gives 删除失败！, and a msg X gives 删除失败，X！.
                    showErrorTip(activity, activity.findViewById<QMUIAlphaTextView>(R.id.btn_delete),
                        "删除失败" + (if (resp.msg.isNullOrEmpty()) "！" else "，" + resp.msg + "！"))
                }
            }, {
                dismissLoadingDialog(activity)
                showErrorTip(activity, activity.findViewById<QMUIAlphaTextView>(R.id.btn_delete), "删除失败！！！")
            })
    }
}
