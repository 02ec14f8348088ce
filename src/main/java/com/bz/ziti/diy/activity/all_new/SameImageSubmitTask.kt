/*
 * Runs when the image uploads finish and saves the work record. It builds the image JSON from the
 * newly uploaded list together with the images already selected.
 */
package com.bz.ziti.diy.activity.all_new

import android.util.Log
import com.bz.ziti.diy.R
import com.bz.ziti.diy.entity.MediaTypeModel
import io.reactivex.rxjava3.functions.Action
import rxhttp.wrapper.utils.GsonUtil

// 上传完成后的处理
internal class SameImageSubmitTask(
    private val uploaded: List<MediaTypeModel>,
    private val sameImgs: MutableList<MediaTypeModel>,
    private val activity: JiGongEditNewActivity,
    private val date: String,
    private val picked: Int
) : Action {
    override fun run() {
        Log.e("fromArray3", uploaded.toString())
        // A picture that failed to upload stops the save; the ones uploaded for it are deleted again.
        if (uploaded.size < picked) {
            // Example: 3 picked and 2 uploaded stops here, before sameImgs is touched.
            JiGongEditNewActivity.showTip(activity, activity.findViewById(R.id.btn_save), "图片上传失败，请重试")
            dropUploads(uploaded)
            return
        }
        // addAll changes the caller's sameImgs list in place.
        if (uploaded.isNotEmpty()) {
            /// 有 存在 则合并到已选，组装数据
            sameImgs.addAll(uploaded)
            // Only this branch passes the new uploads as the fourth argument; the other branches
            // pass null.
            JiGongEditNewActivity.saveWorkRecord(
                activity,
                date,
                GsonUtil.toJson(sameImgs),
                uploaded
            )
        } else {
            /// 没有 且没有已选 就传空，有已选 就用已选
            if (sameImgs.isEmpty()) {
                JiGongEditNewActivity.saveWorkRecord(activity, date, "", null)
            } else {
                // Example: no new uploads and two earlier images saves the JSON of those two
                // images.
                JiGongEditNewActivity.saveWorkRecord(
                    activity,
                    date,
                    GsonUtil.toJson(sameImgs),
                    null
                )
            }
        }
    }
}
