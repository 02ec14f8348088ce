/*
 * Shows one month's income split into the saved month wage and the overtime pay summed from that
 * month's OvertimeModel rows. refreshData reads the latest BasisModel, adds up each record's
 * overtime pay, writes both amounts and their total, and sets a progress circle and two percentage
 * shares from that total. EventBus handlers on the main thread rerun it for the stored month.
 */
package com.telrovik.overtime.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdFragment
import com.telrovik.overtime.entity.BasisModel
import com.telrovik.overtime.entity.OvertimeModel
import com.telrovik.overtime.entity.RefreshOvertimeRecordEvent
import com.telrovik.overtime.entity.RefreshWageEvent
import com.telrovik.overtime.util.BigDecimalUtil
import com.telrovik.overtime.view.progress.CircleProgress

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

/**
 *月工资
 *
 */
class MonthWageFragment() : AdFragment() {

    /** The month shown, kept in the arguments so that a fragment the system recreates has it. */
    private var time: String
        get() = arguments!!.getString("time", "")
        set(value) = arguments!!.putString("time", value)

    /**
     * arguments is set before time because the setter writes into it.
     */
    constructor(time: String) : this() {
        arguments = Bundle()
        this.time = time
    }

    /**
     * This is reloaded on every refreshData before any value is read from it; with no wage saved
     * yet it is an unsaved one of 0.00.
     */
    private lateinit var basisModel: BasisModel

    /**
     * Newest first by id; an exception yields an empty list, which leaves the overtime pay at 0.
     */
    private fun queryOvertimeRecords(yearMonth: String): List<OvertimeModel> {
        return try {
            LitePal.where("yearMonth = ?", yearMonth)
                .order("id desc").find(OvertimeModel::class.java)
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_month_wage

    override fun lazyLoad() {
        refreshData(time)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOvertimeRecord(event: RefreshOvertimeRecordEvent?) {
        refreshData(time)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWage(event: RefreshWageEvent?) {
        refreshData(time)
    }

    @SuppressLint("SetTextI18n")
    fun refreshData(time: String) {
        this.time = time // the month shown, which the event refreshes reload
        basisModel = LitePal.findLast(BasisModel::class.java) ?: BasisModel()
        requireView().findViewById<TextView>(R.id.tv_month_wage).text = "￥${basisModel.monthWage}"
        requireView().findViewById<TextView>(R.id.tv_month_wage_1).text = "${basisModel.monthWage}"
        val overtimeModels = queryOvertimeRecords(time)
        // With no records the sum stays 0.0 and the overtime label and amount are hidden below.
        var overtimeWage = 0.0
        overtimeModels.forEach {
            overtimeWage = BigDecimalUtil.add(
                overtimeWage.toString(),
                BigDecimalUtil.overtimeWage(it.multiple, it.overtimeHours, basisModel.hoursWage)
            ).toDouble()
        }
        requireView().findViewById<TextView>(R.id.tv_overtime_wage).text = "￥$overtimeWage"
        requireView().findViewById<TextView>(R.id.tv_overtime_wage_1).text = overtimeWage.toString()
        // Only a positive sum shows the overtime label and amount; tv_overtime_wage_1 shows the
        // number either way.
        if (overtimeWage > 0) {
            requireView().findViewById<TextView>(R.id.tv_overtime_wage_text).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_overtime_wage).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_overtime_wage_text).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_overtime_wage).visibility = View.GONE
        }
        // Income is overtime pay plus month wage; its text is read back as the circle's maximum
        // and as the divisor of both shares.
        requireView().findViewById<TextView>(R.id.tv_month_income).text =
            BigDecimalUtil.add(overtimeWage.toString(), basisModel.monthWage)
        requireView().findViewById<CircleProgress>(R.id.circle_progress_bar)
            .setMaxValue(requireView().findViewById<TextView>(R.id.tv_month_income).text.toString().toFloat())
        requireView().findViewById<CircleProgress>(R.id.circle_progress_bar)
            .setValue(overtimeWage.toFloat())
        // Month wage share as a whole percent: a wage of 3000 with 1000 overtime gives 3000 / 4000
        // × 100 = 75%.
        requireView().findViewById<TextView>(R.id.tv_1).text = "${
            BigDecimalUtil.multiplyWithScale(
                BigDecimalUtil.divide(
                    basisModel.monthWage,
                    requireView().findViewById<TextView>(R.id.tv_month_income).text.toString()
                ), "100", 0
            )
        }%"
        // Overtime share the same way: 1000 / 4000 × 100 = 25%.
        requireView().findViewById<TextView>(R.id.tv_2).text = "${
            BigDecimalUtil.multiplyWithScale(
                BigDecimalUtil.divide(
                    overtimeWage.toString(),
                    requireView().findViewById<TextView>(R.id.tv_month_income).text.toString()
                ), "100", 0
            )
        }%"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
