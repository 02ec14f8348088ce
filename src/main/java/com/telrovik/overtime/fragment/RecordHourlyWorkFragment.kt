/*
 * Shows the hourly work records of one month as a list, with that month's summed wage and overtime
 * hours, and lets the user step between months. The month key comes from the title view's text,
 * which is set from the calendar formatted as yyyy-MM. Each refreshData call queries LitePal rows
 * by that key and rebinds the list and the totals. The calendar, year and month fields are the
 * shared state that the arrow listeners move. Opening the record screen with id 0L goes through a
 * VIP check or an ad and ends in onAdComplete.
 */
package com.telrovik.overtime.fragment

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrovik.overtime.R
import com.telrovik.overtime.activity.RecordHourlyWorkActivity
import com.telrovik.overtime.ad.AdFragment
import com.telrovik.overtime.ad.VipManager
import com.telrovik.overtime.entity.HourlyWorkModel
import com.telrovik.overtime.entity.RefreshHourlyWorkRecordEvent
import com.telrovik.overtime.util.ClickTimeUtil
import com.telrovik.overtime.util.EmptyViewUtil
import com.telrovik.overtime.view.MonthTitleView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class RecordHourlyWorkFragment : AdFragment() {

    private lateinit var listAdapter: BaseQuickAdapter<HourlyWorkModel, BaseViewHolder>
    /**
     * Year and zero-based Calendar.MONTH of the shown month. The arrow listeners step from these
     * fields, not from the title text.
     */
    private var year: Int = 0
    private var month: Int = 0
    /**
     * Holds the shown month and is reused by every month change, each time reset to day 1.
     */
    private val calendar = Calendar.getInstance()

    override fun getLayoutId(): Int = R.layout.fragment_record_hourly_work

    /**
     * The order matters: listAdapter is lateinit and is built by initRecyclerView, and the title
     * must hold a month from initCurrentMonth, before refreshData reads both.
     */
    override fun lazyLoad() {
        requireView().findViewById<MonthTitleView>(R.id.title_view).setTopMargin()
        setupClickListeners()
        initRecyclerView()
        initCurrentMonth()
        refreshData()
    }

    /**
     * Rebuilds the list and totals from the title's month key. The record button is hidden when
     * the month has no rows, so the empty view's click is then the way to add one.
     */
    private fun refreshData() {
        val titleView: MonthTitleView = requireView().findViewById(R.id.title_view)
        val time = titleView.getTime()
        val list = queryByMonth(time)
        listAdapter.setList(list)
        val recordButton: TextView = requireView().findViewById(R.id.iv_record_hourly_work)
        recordButton.visibility = if (list.size > 0) View.VISIBLE else View.GONE
        val monthPayView: TextView = requireView().findViewById(R.id.tv_month_pay)
        monthPayView.text = sumTotalWage(time)
        val monthHoursView: TextView = requireView().findViewById(R.id.tv_month_hours)
        monthHoursView.text = sumOvertimeHours(time)
    }

    /**
     * Sums the overtimeHours column for the month as a string. Any exception from the query gives
     * the fixed text 0.00 instead.
     */
    private fun sumOvertimeHours(yearMonth: String): String {
        try {
            return LitePal.where("yearMonth = ?", yearMonth)
                .sum(HourlyWorkModel::class.java, "overtimeHours", String::class.java)
        } catch (e: Exception) {
            return "0.00"
        }
    }

    /**
     * Rows of the month, with the highest id first.
     */
    private fun queryByMonth(yearMonth: String) = LitePal.where("yearMonth = ?", yearMonth)
        .order("id desc")
        .find(HourlyWorkModel::class.java)

    /**
     * Same as sumOvertimeHours but over totalWage, with the same 0.00 fallback.
     */
    private fun sumTotalWage(yearMonth: String): String {
        try {
            return LitePal.where("yearMonth = ?", yearMonth)
                .sum(HourlyWorkModel::class.java, "totalWage", String::class.java)
        } catch (e: Exception) {
            return "0.00"
        }
    }

    /**
     * Seeds the title and the year and month fields from the calendar, which starts at the current
     * time, so the first load shows the current month.
     */
    private fun initCurrentMonth() {
        val titleView: MonthTitleView = requireView().findViewById(R.id.title_view)
        titleView.setTime(TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM"))
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
    }

    private fun initRecyclerView() {
        listAdapter = object :
            BaseQuickAdapter<HourlyWorkModel, BaseViewHolder>(R.layout.item_hourly_work) {
            override fun convert(holder: BaseViewHolder, model: HourlyWorkModel) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = model.date
                // Pads the day to two digits: day 5 becomes 05, shown as 05. on the next line.
                val day = if (calendar.get(Calendar.DAY_OF_MONTH) < 10)
                    "0${calendar.get(Calendar.DAY_OF_MONTH)}"
                else
                    "${calendar.get(Calendar.DAY_OF_MONTH)}"
                holder.setText(R.id.tv_day_pay, "$day.")
                // Weekday name from pattern E in the Chinese locale.
                holder.setText(
                    R.id.tv_work_date,
                    SimpleDateFormat("E", Locale.CHINA).format(calendar.timeInMillis)
                )
                holder.setText(R.id.tv_overtime_hours, "${model.overtimeHours}h")
                holder.setText(R.id.tv_total_pay, "\uffe5${model.totalWage}")
            }

        }
        listAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // position indexes the adapter's current list, so the record that opens is the row
                // that was tapped.
                val model = listAdapter.getItem(position)
                RecordHourlyWorkActivity.start(mContext, model.id)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(this@RecordHourlyWorkFragment.context)
            adapter = listAdapter
        }
        listAdapter.setEmptyView(
            EmptyViewUtil.getEmptyView(
                requireView().findViewById<RecyclerView>(R.id.recycler_view),
                R.layout.emptyview_record_hourly_work,
                object : View.OnClickListener {
                    // VIP users go straight to onAdComplete. Others go through requestAd, unlike
                    // the record button, which calls requestAdIfDue.
                    override fun onClick(v: View?) {
                        if (VipManager.isVip()) {  // 是vip
                            onAdComplete()
                        } else {
                            requestAd()
                        }
                    }

                })
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on the main thread because refreshData touches views. Any delivered
     * RefreshHourlyWorkRecordEvent reloads the shown month.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHourlyWorkRecord(event: RefreshHourlyWorkRecordEvent) {
        refreshData()
    }

    /**
     * Reached directly for VIP users or after an ad. It opens the record screen with id 0L rather
     * than a row's id, posted to the list view so that it runs after the current UI work.
     */
    override fun onAdComplete() {
        super.onAdComplete()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).post {
            RecordHourlyWorkActivity.start(mContext, 0L)
        }
    }

    /**
     * Each of the three listeners throttles its own view with a 200 ms interval.
     */
    private fun setupClickListeners() {
        // 记录按钮点击
        requireView().findViewById<TextView>(R.id.iv_record_hourly_work)
            .setOnClickListener(ThrottledClickListener(
                target = requireView().findViewById<TextView>(R.id.iv_record_hourly_work),
                interval = 200L,
                fragment = this
            ))

        // 上个月按钮点击
        requireView().findViewById<MonthTitleView>(R.id.title_view).ivArrowLeft
            .setOnClickListener(PreviousMonthClickListener(
                target = requireView().findViewById<MonthTitleView>(R.id.title_view).ivArrowLeft,
                interval = 200L,
                fragment = this
            ))

        // 下个月按钮点击
        requireView().findViewById<MonthTitleView>(R.id.title_view).ivArrowRight
            .setOnClickListener(NextMonthClickListener(
                target = requireView().findViewById<MonthTitleView>(R.id.title_view).ivArrowRight,
                interval = 200L,
                fragment = this
            ))
    }

    // 记录按钮点击监听器
    class ThrottledClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: RecordHourlyWorkFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            // A click passes when more than interval ms have gone by since this target's last
            // accepted click. With interval 200 and the last click at 1000, a click at 1150 is
            // dropped and one at 1201 goes through. Checkable targets always pass.
            if (currentTime - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimeUtil.setLastClickTime(target, currentTime)
                if (VipManager.isVip()) {
                    fragment.onAdComplete()
                } else {
                    fragment.requestAdIfDue()
                }
            }
        }
    }

    // 上个月点击监听器
    class PreviousMonthClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: RecordHourlyWorkFragment
    ) : View.OnClickListener {
        /**
         * Steps the shown month back by one and reloads, with the same throttle as the record
         * button.
         */
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimeUtil.setLastClickTime(target, currentTime)
                // Day 1 keeps the target month from rolling past its end, as day 31 would in a
                // 30-day month. The lenient calendar rolls month -1 from month 0 to month 11 of
                // the year before, and the next two lines read that back.
                fragment.calendar.set(fragment.year, fragment.month - 1, 1)
                fragment.year = fragment.calendar.get(Calendar.YEAR)
                fragment.month = fragment.calendar.get(Calendar.MONTH)
                fragment.requireView().findViewById<MonthTitleView>(R.id.title_view)
                    .setTime(TimeUtils.millis2String(fragment.calendar.timeInMillis, "yyyy-MM"))
                fragment.refreshData()
            }
        }
    }

    // 下个月点击监听器
    class NextMonthClickListener(
        private val target: View,
        private val interval: Long,
        private val fragment: RecordHourlyWorkFragment
    ) : View.OnClickListener {
        /**
         * Steps the shown month forward by one and reloads.
         */
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimeUtil.setLastClickTime(target, currentTime)
                // Month 11 plus 1 rolls to month 0 of the next year. Reading year and month back
                // keeps the fields normalized for the next step.
                fragment.calendar.set(fragment.year, fragment.month + 1, 1)
                fragment.year = fragment.calendar.get(Calendar.YEAR)
                fragment.month = fragment.calendar.get(Calendar.MONTH)
                fragment.requireView().findViewById<MonthTitleView>(R.id.title_view)
                    .setTime(TimeUtils.millis2String(fragment.calendar.timeInMillis, "yyyy-MM"))
                fragment.refreshData()
            }
        }
    }
}
