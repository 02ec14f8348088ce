/*
 * Validates the work-record form and saves it when the save button is tapped. The date comes from
 * the list of Calendar objects stored as the tag of tv_time, which SelectDateCallback writes.
 * Fields are checked according to the work type, and a tip anchored on btn_save reports the first
 * missing one. Attached media are split into items already known to the activity and new ones.
 * When there are new items, they are uploaded first, and SameImageSubmitTask finishes the save
 * after the uploads complete. When there are none, saveWorkRecord runs directly.
 */
package com.bz.ziti.diy.activity.all_new

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.bz.ziti.diy.R
import com.bz.ziti.diy.entity.MediaTypeModel
import com.bz.ziti.diy.util.DateUtils
import com.telrovik.overtime.util.ClickTimeUtil
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList
import me.dkzwm.widget.fet.MaskNumberEditText
import rxhttp.wrapper.utils.GsonUtil

class SaveRecordClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: JiGongEditNewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val selectedTime = System.currentTimeMillis()
        if (selectedTime - ClickTimeUtil.getClickTime(clickedView) > interval || clickedView is Checkable) {
            ClickTimeUtil.setClickTime(clickedView, selectedTime)
            var dateStr = ""
            // The tag must be a non-empty list, or else the outer else branch asks for a date.
            if (activity.findViewById<TextView>(R.id.tv_time).tag != null &&
                activity.findViewById<TextView>(R.id.tv_time).tag is MutableList<*> &&
                (activity.findViewById<TextView>(R.id.tv_time).tag as MutableList<java.util.Calendar>).isNotEmpty()) {
                // 取第一个有效日期
                for (calendar in activity.findViewById<TextView>(R.id.tv_time).tag as MutableList<java.util.Calendar?>) {
                    if (calendar == null) {
                        continue
                    }
                    dateStr = DateUtils.formatDate(calendar.time, "yyyy-MM-dd")
                    if (dateStr.isNotEmpty()) {
                        break
                    }
                }
                if (dateStr.isEmpty()) {
                    JiGongEditNewActivity.showTip(
                        activity,
                        activity.findViewById<QMUIAlphaTextView>(R.id.btn_save),
                        "请输入日期！"
                    )
                    return
                }
                // Work type 3 needs only its own wage field, checked below. Every other type needs
                // a work-count type and a set price, in that order.
                if (JiGongEditNewActivity.getWorkType(activity) != 3) {
                    if (!JiGongEditNewActivity.getWorkCountType(activity).isNullOrEmpty()) {
                        // The selected state of tv_price is used as the flag that a price has been
                        // set.
                        if (!activity.findViewById<TextView>(R.id.tv_price).isSelected()) {
                            JiGongEditNewActivity.showTip(
                                activity,
                                activity.findViewById<QMUIAlphaTextView>(R.id.btn_save),
                                "请设置工价"
                            )
                            return
                        }
                    } else {
                        JiGongEditNewActivity.showTip(
                            activity,
                            activity.findViewById<QMUIAlphaTextView>(R.id.btn_save),
                            "请填写上班工时"
                        )
                        return
                    }
                }
                if (JiGongEditNewActivity.getWorkType(activity) == 3) {
                    val price =
                        activity.findViewById<MaskNumberEditText>(R.id.dg_price_ed).getRealNumber()
                    // getRealNumber gives the unmasked numeric text, so an empty field fails this
                    // check.
                    if (price.isNullOrEmpty()) {
                        JiGongEditNewActivity.showTip(
                            activity,
                            activity.findViewById<QMUIAlphaTextView>(R.id.btn_save),
                            "请填写短工工资"
                        )
                        return
                    }
                }
                val list: MutableList<MediaTypeModel> =
                    ArrayList()
                // Skips the adapter's add-media placeholder, matched by type, and any item that
                // has no imgUrl, so only real attachments are kept.
                for (model: MediaTypeModel in JiGongEditNewActivity.getMediaAdapter(activity).data) {
                    if (model.type == activity.addMediaItem.type) {
                        continue
                    }
                    if (model.imgUrl.isNullOrEmpty()) {
                        continue
                    }
                    list.add(model)
                }
                var json = ""
                // json stays empty when there are no attachments, and it is built from the kept
                // items before any upload runs.
                if (!list.isEmpty()) {
                    json = GsonUtil.toJson(list)
                }
                val needAddList: MutableList<MediaTypeModel> =
                    ArrayList()
                val sameList: MutableList<MediaTypeModel> =
                    ArrayList()
                if (!list.isEmpty()) {
                    for (model: MediaTypeModel in list) {
                        // An item counts as already known when some entry in the activity's media
                        // list has the same imgUrl. Those items go to sameList, and all others
                        // need uploading.
                        if (JiGongEditNewActivity.getMediaList(activity)
                                .any { m -> m!!.imgUrl == model.imgUrl }) {
                            sameList.add(model)
                        } else {
                            needAddList.add(model)
                        }
                    }
                }
                JiGongEditNewActivity.showToastMessage(activity, "保存中...")
                // With nothing new to upload, the record is saved at once using the first date and
                // the media JSON.
                if (needAddList.isEmpty()) {
                    JiGongEditNewActivity.saveWorkRecord(
                        activity,
                        dateStr,
                        json
                    )
                } else {
                    // 先处理新增的媒体，全部完成后再保存记录
                    val newMediaList: MutableList<MediaTypeModel> =
                        ArrayList()
                    // Each new item goes through MediaUploadMapper, and results come back on the
                    // main thread and are collected into newMediaList. An error is first turned
                    // into a default item by DefaultMediaErrorMapper. On completion,
                    // SameImageSubmitTask gets both lists, the date and the expected upload count
                    // needAddList.size.
                    Observable.fromArray(*needAddList.toTypedArray())
                        .flatMap(MediaUploadMapper)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorReturn(DefaultMediaErrorMapper)
                        .onErrorResumeNext(EmptyErrorMapper)
                        .subscribe(
                            MediaCollector(newMediaList),
                            ErrorLogConsumer,
                            SameImageSubmitTask(
                                newMediaList,
                                sameList, activity,
                                dateStr,
                                needAddList.size
                            )
                        )
                }
            } else {
                JiGongEditNewActivity.showTip(
                    activity,
                    activity.findViewById<QMUIAlphaTextView>(R.id.btn_save),
                    "请输入日期"
                )
            }
        }
    }
}
