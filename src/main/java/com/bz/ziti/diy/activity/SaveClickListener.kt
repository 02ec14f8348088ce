/*
 * Validates the form and, on save, writes one work record per selected date. It first needs at
 * least one date and a price on the project, then branches on the work-type radio. The two
 * day-based types go to JiGongActivity.saveRecords with type "2" or "1". The custom-wage type
 * builds its records here, with the typed wage as the total, then posts an event and closes the
 * activity. If no listed radio is checked, nothing is saved.
 */
package com.bz.ziti.diy.activity

import android.icu.math.BigDecimal
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Toast

import com.bz.ziti.diy.R as DiyR
import com.telrovik.overtime.entity.event.EventBusBean
import com.bz.ziti.diy.entity.jg.JgModel
import com.telrovik.overtime.util.ClickTimeUtil
import com.telrovik.overtime.R

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus

/**
 * 保存
 */
class SaveClickListener constructor(
    private val target: View,
    private val threshold: Long,
    private val activity: JiGongActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if ((currentTimeMillis - ClickTimeUtil.getLastClickTime(target) <= threshold)
            && (target !is Checkable)
        ) {
            return
        }
        ClickTimeUtil.setLastClickTime(target, currentTimeMillis)
        // region do onClick...
        if (activity.selectedDates.size==0){
            Toast.makeText(activity.getHostContext(),"请选择日期",Toast.LENGTH_SHORT).show()
        }else {
            val remark = activity.findViewById<EditText>(DiyR.id.remark_ed).text.toString()
            val checkedId = activity.findViewById<RadioGroup>(DiyR.id.work_type_radiogroup).checkedRadioButtonId
            // Only a null price is caught here; both save paths copy priceg into each record.
            if (activity.project.priceg==null){
                Toast.makeText(activity.getHostContext(),"请设置工价",Toast.LENGTH_SHORT).show()
            }else{
                // The type code passed on becomes jgType on every saved record.
                when(checkedId){
                    DiyR.id.bg_rb->{
                        activity.saveRecords(remark,"2")
                    }
                    DiyR.id.dg_bt->{
                        activity.saveRecords(remark,"1")
                    }
                    DiyR.id.dg_rb->{
                        val text = activity.findViewById<EditText>(DiyR.id.dg_price_ed).text.toString()

                        // The wage must be a positive number; empty or non-numeric text (a lone
                        // ".") is refused like zero.
                        if (text.toBigDecimalOrNull() == null || BigDecimal(text) <= BigDecimal.ZERO) {
                            Toast.makeText(
                                    activity.getHostContext(),
                                    "请输入工资",
                                    Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // Creates one new JgModel row per selected date, each with workg "1"
                            // and totalPrice set to the typed text unchanged. So "12.5" is stored
                            // as "12.5" whatever the project's price or hours.
                            for (entry in activity.selectedDates) {
                                val jgModel = JgModel()
                                jgModel.projectId = activity.project.id
                                jgModel.createTime = System.currentTimeMillis()
                                jgModel.jgType = "3"
                                jgModel.workg = "1"
                                jgModel.projectName = activity.project.projectName
                                jgModel.projecthoursg = activity.project.hoursg
                                jgModel.projectpriceg = activity.project.priceg
                                jgModel.totalPrice = text
                                // The date text and the year, month, day and week fields all come
                                // from the same Calendar entry, using its values as stored.
                                jgModel.worktime = SimpleDateFormat("yyyy年MM月dd日").format(Date(entry.value.timeInMillis))
                                jgModel.syear = entry.value.year
                                jgModel.smonth = entry.value.month
                                jgModel.sday = entry.value.day
                                jgModel.sweek = entry.value.week
                                jgModel.remark = remark
                                val str = StringBuffer()
                                // For ["", "x"] the buffer becomes "x,", which is cut to "x"; a
                                // list holding only the tile gives "".
                                for (file in activity.files) {
                                    if (file.isEmpty()) continue
                                    str.append(file)
                                    str.append(",")
                                }
                                // Joins files the same way as saveRecords, leaving out the "" tile.
                                jgModel.files = if (str.isNotEmpty()) str.substring(0, str.length - 1) else ""
                                jgModel.save()
                            }
                            // Posted only after every date's record is saved, and only in this
                            // branch; saveRecords posts the same code itself.
                            EventBus.getDefault().post(EventBusBean(10086))
                            activity.finish()
                        }

                    }
                }
            }

        }

        // endregion
    }
}
