/*
 * Shows one month's overtime: a list of that month's records, the month wage, the summed overtime
 * hours, the count of distinct record dates and a progress circle of overtime pay against the
 * month wage. lazyLoad builds the adapter once and then calls refreshData, which reads the latest
 * BasisModel and the month's OvertimeModel rows from LitePal and fills every view. Two EventBus
 * handlers on the main thread rerun refreshData for the stored month, so a record or wage change
 * shows without reopening the page. refreshData uses listAdapter, so it must not run before
 * lazyLoad.
 */
package com.telrovik.overtime.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrovik.overtime.R
import com.telrovik.overtime.activity.RecordOvertimeActivity
import com.telrovik.overtime.ad.AdFragment
import com.telrovik.overtime.entity.BasisModel
import com.telrovik.overtime.entity.OvertimeModel
import com.telrovik.overtime.entity.RefreshOvertimeRecordEvent
import com.telrovik.overtime.entity.RefreshWageEvent
import com.telrovik.overtime.util.BigDecimalUtil
import com.telrovik.overtime.util.EmptyViewUtil
import com.telrovik.overtime.view.progress.CircleProgress

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

/**
 *月加班
 *
 */
class MonthOvertimeFragment() : AdFragment() {

    /** The month shown, kept in the arguments so that a fragment the system recreates has it. */
    private var time: String
        get() = arguments!!.getString("time", "")
        set(value) = arguments!!.putString("time", value)

    /**
     * The Bundle is created first because the time setter writes into arguments through a non-null
     * assertion.
     */
    constructor(time: String) : this() {
        arguments = Bundle()
        this.time = time
    }

    /**
     * Assigned only in setupRecyclerView; until then refreshData would throw on this unset
     * lateinit.
     */
    private lateinit var listAdapter: BaseQuickAdapter<OvertimeModel, BaseViewHolder>

    /**
     * Replaced on every refreshData; convert reads hoursWage from it for each bound row.
     */
    private lateinit var basisModel: BasisModel

    private fun setupRecyclerView() {
        listAdapter = object : BaseQuickAdapter<OvertimeModel, BaseViewHolder>(
            R.layout.item_overtime
        ) {
            override fun convert(holder: BaseViewHolder, item: OvertimeModel) {
                // The first row gets no top margin and its own background, and every other row is
                // pushed down 15dp; both branches set the margin because holders are reused across
                // positions.
                if (holder.adapterPosition == 0) {
                    val layoutParams =
                        holder.getView<View>(R.id.item_layout).layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = 0
                    holder.getView<View>(R.id.item_layout).layoutParams = layoutParams
                    holder.setBackgroundResource(R.id.item_layout, R.drawable.bg_item_one)
                } else {
                    val layoutParams =
                        holder.getView<View>(R.id.item_layout).layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = SizeUtils.dp2px(15f)
                    holder.getView<View>(R.id.item_layout).layoutParams = layoutParams
                    holder.setBackgroundResource(R.id.item_layout, R.drawable.bg_item_two)
                }
                val multiple = item.multiple.toDouble()
                // The colour follows the multiplier: 2.0 and 3.0 each get their own colour, while
                // 1.0, 1.5 and any other value share the first one.
                val color = if (multiple == 1.0 || multiple == 1.5) {
                    R.color.item_text_3_2e86c8
                } else if (multiple == 2.0) {
                    R.color.item_text_3_55b8a9
                } else if (multiple == 3.0) {
                    R.color.item_text_3_f7585a
                } else {
                    R.color.item_text_3_2e86c8
                }
                holder.setTextColor(R.id.item_text_3, ColorUtils.getColor(color))
                holder.setText(R.id.item_text_3, "${item.multiple}\n倍工资")
                // Hourly rate at this multiplier, the product of hoursWage and multiple, followed
                // by 元/小时.
                holder.setText(
                    R.id.item_text_4,
                    BigDecimalUtil.multiply(basisModel.hoursWage, item.multiple) + "元/小时"
                )
                holder.setText(R.id.item_text_1, "${item.overtimeHours}h")
                // The row's pay uses the same overtimeWage call that refreshData adds up for the
                // progress circle, so the list and the circle agree.
                holder.setText(
                    R.id.overtime_wage,
                    "￥" + BigDecimalUtil.overtimeWage(item.multiple, item.overtimeHours, basisModel.hoursWage)
                )
            }
        }
        listAdapter.setOnItemClickListener(object : OnItemClickListener {
            // The position indexes the list last passed to setList, so the id belongs to the
            // tapped row.
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, clickedView: View, position: Int) {
                val item = listAdapter.getItem(position)
                RecordOvertimeActivity.start(mContext, item.id)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = listAdapter
        // This view appears whenever setList gets an empty list, such as a month with no records
        // or a failed query.
        val emptyView = EmptyViewUtil.getEmptyView(requireView().findViewById(R.id.recycler_view))
        listAdapter.setEmptyView(emptyView)
    }

    /**
     * Newest first by id; any exception from the query yields an empty list, so the page shows its
     * empty view.
     */
    private fun queryOvertimeRecords(yearMonth: String): List<OvertimeModel> {
        return try {
            LitePal.where("yearMonth = ?", yearMonth)
                .order("id desc").find(OvertimeModel::class.java)
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    /**
     * LitePal sums the overtimeHours column for the month and returns it as a String; on an
     * exception the text falls back to 0.00.
     */
    private fun querySumOvertimeHours(yearMonth: String?): String {
        return try {
            return LitePal.where("yearMonth = ?", yearMonth)
                .sum(OvertimeModel::class.java, "overtimeHours", String::class.java)
        } catch (e: Exception) {
            "0.00"
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_month_overtime

    override fun lazyLoad() {
        // The adapter has to exist before refreshData calls setList on it.
        setupRecyclerView()
        refreshData(time)
    }

    /**
     * Both handlers reload the stored month; the event objects are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOvertimeRecord(event: RefreshOvertimeRecordEvent?) {
        refreshData(time)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWage(event: RefreshWageEvent?) {
        refreshData(time)
    }


    /**
     * basisModel is loaded before the list is replaced, because binding a row reads hoursWage.
     * With no BasisModel row yet, an unsaved one of 0.00 stands in.
     */
    fun refreshData(time: String) {
        this.time = time // the month shown, which the event refreshes reload
        basisModel = LitePal.findLast(BasisModel::class.java) ?: BasisModel()
        val overtimeModels = queryOvertimeRecords(time)
        listAdapter.setList(overtimeModels)
        requireView().findViewById<TextView>(R.id.tv_month_wage).text = basisModel.monthWage
        requireView().findViewById<TextView>(R.id.tv_overtime_hours).text =
            querySumOvertimeHours(time)
        // Each row's pay is added through BigDecimalUtil as strings and turned back into a Double
        // after every step, so rows paying 30.00 and 45.00 end at 75.0.
        var total = 0.0
        val dates = arrayListOf<Long>()
        overtimeModels.forEach {
            total = BigDecimalUtil.add(
                total.toString(),
                BigDecimalUtil.overtimeWage(it.multiple, it.overtimeHours, basisModel.hoursWage)
            ).toDouble()
            // A date is added only once, so tv_overtime_day counts distinct date values rather
            // than records: three records sharing two date values show 2.
            if (!dates.contains(it.date)) {
                dates.add(it.date)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_overtime_day).text = dates.size.toString()

        // The circle runs from zero to the month wage, parsed with toFloat, and is filled to the
        // overtime pay; with the default 0.00 wage the maximum is 0.
        requireView().findViewById<CircleProgress>(R.id.circle_progress_bar)
            .setMaxValue(basisModel.monthWage.toFloat())
        requireView().findViewById<CircleProgress>(R.id.circle_progress_bar)
            .setValue(total.toFloat())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
