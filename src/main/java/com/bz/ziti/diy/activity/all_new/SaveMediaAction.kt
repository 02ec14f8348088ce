package com.bz.ziti.diy.activity.all_new

import android.util.Log
import com.bz.ziti.diy.R
import com.bz.ziti.diy.entity.MediaTypeModel
import io.reactivex.rxjava3.functions.Action
import rxhttp.wrapper.utils.GsonUtil

/**
 * RxJava3 完成：提交记工，附带图片媒体列表的 JSON（无图片时为空串）
 */
class SaveMediaAction(
    private val list: MutableList<MediaTypeModel>,
    private val activity: JiGongNewActivity,
    private val date: String,
    private val picked: Int,
) : Action {
    /**
     * Runs once the stream completes, after every kept item has been added to list.
     */
    override fun run() {
        Log.e("fromArray3", list.toString())
        // A picture that failed to upload stops the save; the ones uploaded for it are deleted again.
        if (list.size < picked) {
            activity.stopLoading()
            activity.tip(activity.findViewById(R.id.btn_save), "图片上传失败，请重试")
            dropUploads(list)
            return
        }
        // With no kept media, the record is sent with an empty string instead of "[]".
        if (list.isNotEmpty()) {
            activity.submitRecord(date, GsonUtil.toJson(list))
        } else {
            activity.submitRecord(date, "")
        }
    }
}
