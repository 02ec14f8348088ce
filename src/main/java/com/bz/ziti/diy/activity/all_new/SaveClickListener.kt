/*
 * Validates the record form on a debounced save click and then submits it. The date comes from the
 * Calendar list in tv_time's tag. Work type 3 needs the short-job wage, and other types need a set
 * price and a work count. With no type-2 media the record is submitted at once with an empty media
 * string; otherwise the media go through an Rx chain whose results ImageMediaCollector gathers and
 * SaveMediaAction submits on completion. Each failed check shows a tip at btn_save and stops.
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
import java.util.Calendar
import me.dkzwm.widget.fet.MaskNumberEditText

/**
 * 保存按钮：防抖后执行日期校验、工价/工时校验，提示“保存中...”，根据是否有图片提交记工
 */
class SaveClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: JiGongNewActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime: Long = System.currentTimeMillis()
        if (currentTime - ClickTimeUtil.getClickTime(target) > delay || target is Checkable) {
            ClickTimeUtil.setClickTime(target, currentTime)
            var date = ""
            // A missing tag, or one that is not a MutableList, falls to the else branch and asks
            // for a date.
            val days = activity.findViewById<TextView>(R.id.tv_time).tag
            if (days != null && days is MutableList<*>) {
                val timeList = days as MutableList<Calendar?>
                if (timeList.isEmpty()) {
                    activity.tip(activity.findViewById<QMUIAlphaTextView>(R.id.btn_save), "请输入日期")
                    return
                }
                // 取第一个能格式化出非空日期的条目
                for (time in timeList) {
                    // Null entries are skipped; if every entry is null or formats to empty, the
                    // check below stops the save.
                    if (time == null) continue
                    date = DateUtils.getDateByStringst(time.time, "yyyy-MM-dd")
                    if (date.isNotEmpty()) break
                }
                if (date.isNullOrEmpty()) {
                    activity.tip(activity.findViewById<QMUIAlphaTextView>(R.id.btn_save), "请输入日期！")
                    return
                }
                // Price and work count are required for every type except 3, which uses the wage
                // typed in dg_price_ed instead.
                if (activity.getWorkType() != 3) {
                    if (!activity.findViewById<TextView>(R.id.tv_price).isSelected) {
                        activity.tip(activity.findViewById<QMUIAlphaTextView>(R.id.btn_save), "请先设置工价")
                        return
                    }
                }
                if (activity.getWorkType() != 3) {
                    val noWorkCount = activity.getWorkCountType().isNullOrEmpty()
                    if (noWorkCount) {
                        activity.tip(activity.findViewById<QMUIAlphaTextView>(R.id.btn_save), "请填写上班工时")
                        return
                    }
                }
                if (activity.getWorkType() == 3) {
                    if (activity.findViewById<MaskNumberEditText>(R.id.dg_price_ed).getRealNumber().isNullOrEmpty()) {
                        activity.tip(activity.findViewById<QMUIAlphaTextView>(R.id.btn_save), "请填写短工工资")
                        return
                    }
                }
                // Only type-2 media enter the Rx chain and count toward the expected total.
                val mediaList: MutableList<MediaTypeModel> = ArrayList()
                for (model in activity.getMediaAdapter().data) {
                    if (model.type == 2) {
                        mediaList.add(model)
                    }
                }
                // Loading is started before either submit path runs.
                activity.startLoading("保存中...")
                if (mediaList.isEmpty()) {
                    activity.submitRecord(date, "")
                    return
                }
                val list: MutableList<MediaTypeModel> = ArrayList()
                // mediaList.size is passed so the completion action can compare it with how many
                // items were collected into list.
                Observable.fromArray(*mediaList.toTypedArray()).flatMap(MediaTypeMapper).observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(ErrorToDefaultMediaMapper).onErrorResumeNext(ErrorToEmptyMediaMapper)
                    .subscribe(ImageMediaCollector(list), ErrorLogConsumer, SaveMediaAction(list, activity, date, mediaList.size))
            } else {
                activity.tip(activity.findViewById<QMUIAlphaTextView>(R.id.btn_save), "请输入日期")
            }
        }
    }
}
