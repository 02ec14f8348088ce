/*
 * Shows the rest records stored with LitePal for one year-month, newest id first, and totals
 * overtime hours, rest hours and distinct rest days for that month. lazyLoad wires the listeners,
 * builds the adapter and fills the month title from the shared calendar. It then loads the data,
 * and refreshContent must run last because it reads the month back from the title view. The arrows
 * move the calendar and the year and month fields together, rewrite the title, then reload. The
 * record button and the empty view call onAdComplete directly for VIP users and otherwise go
 * through requestAdIfDue, and onAdComplete opens RecordRestActivity.
 */
package com.telrovik.overtime.fragment

import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrovik.overtime.R
import com.telrovik.overtime.activity.RecordRestActivity
import com.telrovik.overtime.ad.AdFragment
import com.telrovik.overtime.ad.VipManager
import com.telrovik.overtime.entity.RefreshRestRecordEvent
import com.telrovik.overtime.entity.RestModel
import com.telrovik.overtime.util.ClickTimeUtil
import com.telrovik.overtime.util.EmptyViewUtil
import com.telrovik.overtime.view.MonthTitleView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.fragments.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class RecordRestFragment : AdFragment() {
    /**
     * Shared by the month arrows, which change its month and day on each click.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Copies of the calendar's YEAR and MONTH fields, set by initMonthTitle and after each arrow
     * click; month is zero-based as in Calendar.MONTH.
     */
    private var year = 0
    private var month = 0
    private lateinit var listAdapter: BaseQuickAdapter<RestModel, BaseViewHolder>

    override fun getLayoutId(): Int {
        return R.layout.fragments
    }

    override fun lazyLoad() {
        title_view.setTopMargin()
        initClickListeners()
        initRecyclerView()
        initMonthTitle()
        refreshContent()
    }

    private fun initClickListeners() {
        iv_record_rest.setOnClickListener(RecordClickListener(iv_record_rest, 200, this))
        title_view.ivArrowLeft.setOnClickListener(PrevMonthClickListener(title_view.ivArrowLeft, 200, this))
        title_view.ivArrowRight.setOnClickListener(NextMonthClickListener(title_view.ivArrowRight, 200, this))
    }

    private fun initRecyclerView() {
        listAdapter = object : BaseQuickAdapter<RestModel, BaseViewHolder>(R.layout.item_record_rest) {
            override fun convert(holder: BaseViewHolder, item: RestModel) {
                // Each row uses its own Calendar so binding does not disturb the fragment's shared
                // calendar.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = item.date
                // Pads the day to two digits and appends a dot, so day 7 shows as "07." and day 15
                // as "15.".
                holder.setText(
                    R.id.tv_month_day, "${if (calendar[Calendar.DAY_OF_MONTH] < 10) "0" + calendar[Calendar.DAY_OF_MONTH] else calendar[Calendar.DAY_OF_MONTH].toString()}."
                )
                // Pattern "E" gives the short weekday name in the Chinese locale, whatever the
                // device locale is.
                val week = SimpleDateFormat("E", Locale.CHINA).format(calendar.timeInMillis)
                holder.setText(R.id.tv_week, week)
                holder.setText(R.id.tv_overtime_hours, item.overtimeHours.toString() + "h")
                holder.setText(R.id.tv_rest_hours, "可调休" + item.restHours.toString() + "h")
            }
        }
        // Opens the record editor with the tapped record's id.
        listAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val item = listAdapter.getItem(position)
            RecordRestActivity.launcher.start(mContext, item.id)
        }
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.setHasFixedSize(true)
        recycler_view.adapter = listAdapter

        // Repeats the record button's branch, since that button is hidden while the month has no
        // records.
        listAdapter.setEmptyView(EmptyViewUtil.getEmptyView(recycler_view, R.layout.view_empty, View.OnClickListener {
            if (VipManager.isVip()) {
                onAdComplete()
            } else {
                requestAdIfDue()
            }
        }))
    }

    private fun initMonthTitle() {
        // Formats as "yyyy-MM"; the queries match this exact string against the yearMonth column.
        title_view.time = TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM")

        year = calendar[Calendar.YEAR]
        month = calendar[Calendar.MONTH]
    }

    private fun refreshContent() {
        // The title text is the only record of which month is shown, so callers must update it
        // before calling this.
        val yearMonth = title_view.time
        val list = queryRestRecords(yearMonth)
        listAdapter.setList(list)
        // With no records the button is gone and the empty view offers the same action.
        iv_record_rest.visibility = if (list.size > 0) View.VISIBLE else View.GONE

        tv_month_overtime_hours.text = sumOvertimeHours(yearMonth)
        tv_month_rest_hours.text = sumRestHours(yearMonth)
        tv_month_rest_day.text = countRestDays(list)
    }

    /**
     * Sums the overtimeHours column over rows whose yearMonth equals the given string, returned as
     * text; any exception yields "0".
     */
    private fun sumOvertimeHours(yearMonth: String): String {
        return try {
            LitePal.where("yearMonth = ?", yearMonth).sum(RestModel::class.java, "overtimeHours", String::class.java)
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * Same query as the overtime sum but over restHours, with the same "0" fallback.
     */
    private fun sumRestHours(yearMonth: String): String {
        return try {
            LitePal.where("yearMonth = ?", yearMonth).sum(RestModel::class.java, "restHours", String::class.java)
        } catch (e: Exception) {
            "0"
        }
    }

    private fun queryRestRecords(yearMonth: String): List<RestModel> {
        // Highest id first, so the most recently inserted records appear at the top.
        return LitePal.where("yearMonth = ?", yearMonth).order("id desc").find(RestModel::class.java)
    }

    /**
     * Counts distinct date values in milliseconds: dates A, A, B give "2", while two records on
     * one day with different times count as two.
     */
    private fun countRestDays(recordList: List<RestModel>): String {
        return try {
            val dates = mutableListOf<Long>()
            recordList.forEach {
                if (!dates.contains(it.date)) {
                    dates.add(it.date)
                }
            }
            dates.size.toString()
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * Runs on the main thread, so the reload can update the views whenever a
     * RefreshRestRecordEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRestRecord(event: RefreshRestRecordEvent) {
        refreshContent()
    }

    /**
     * Opens the record editor with id 0 rather than an existing record's id.
     */
    override fun onAdComplete() {
        super.onAdComplete()
        // Posting queues the launch behind the work already waiting on the main thread.
        recycler_view.post { RecordRestActivity.launcher.start(mContext, 0) }
    }

    /**
     * Lets one tap per interval through, then opens the editor directly for VIP users or calls
     * requestAdIfDue otherwise.
     */
    class RecordClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: RecordRestFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis: Long = System.currentTimeMillis()
            // Ignore repeated clicks within the interval, except on checkable views
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimeUtil.setLastClickTime(target, currentTimeMillis)
                if (VipManager.isVip()) {
                    fragment.onAdComplete()
                } else {
                    fragment.requestAdIfDue()
                }
            }
        }
    }

    /**
     * Moves the shown month back by one, with the same click throttle as the record button.
     */
    class PrevMonthClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: RecordRestFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis: Long = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimeUtil.setLastClickTime(target, currentTimeMillis)
                // Setting day 1 keeps the month from spilling over, as it would going from a 31st
                // into a 30-day month. A lenient Calendar rolls month -1 back a year, so month 0
                // of year Y becomes month 11 of Y-1.
                fragment.calendar.set(fragment.year, fragment.month - 1, 1)
                fragment.year = fragment.calendar[Calendar.YEAR]
                fragment.month = fragment.calendar[Calendar.MONTH]
                fragment.title_view.time = TimeUtils.millis2String(fragment.calendar.timeInMillis, "yyyy-MM")
                fragment.refreshContent()
            }
        }
    }

    /**
     * Moves the shown month forward by one, mirroring PrevMonthClickListener.
     */
    class NextMonthClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: RecordRestFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis: Long = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimeUtil.setLastClickTime(target, currentTimeMillis)
                // Month 12 rolls over the same way: month 11 of year Y becomes month 0 of Y+1.
                fragment.calendar.set(fragment.year, fragment.month + 1, 1)
                fragment.year = fragment.calendar[Calendar.YEAR]
                fragment.month = fragment.calendar[Calendar.MONTH]
                // The title is rewritten before refreshContent because that method reads the month
                // from it.
                fragment.title_view.time = TimeUtils.millis2String(fragment.calendar.timeInMillis, "yyyy-MM")
                fragment.refreshContent()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
