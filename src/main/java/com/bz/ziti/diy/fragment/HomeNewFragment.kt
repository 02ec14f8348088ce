/*
 * Keeps year and month as the calendar's shown month, and reloads both the per-project totals and
 * the day marks whenever the month changes, is reset to today, or an EventBus record event
 * arrives. loadMonth sends two independent requests: the totals fill HomeNewAdapter, and the day
 * data becomes Calendar schemes. year and month must be set before loadMonth reads them, which
 * onMonthChange does.
 */
package com.bz.ziti.diy.fragment

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.bz.ziti.diy.adapter.HomeNewAdapter
import com.bz.ziti.diy.entity.ProjectDayDataResp
import com.bz.ziti.diy.entity.ProjectTotalResp
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.rxjava.rxlife.RxLife
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdFragment
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.manager.UserManager
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.wrapper.param.RxHttp

/** The other version's home tab: the shown month's work on the calendar and its totals per work type. */
class HomeNewFragment : AdFragment(), CalendarView.OnMonthChangeListener {
    private val adapter = HomeNewAdapter()
    private var year = 0
    private var month = 0

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initView() {
        // Registration is needed for onRecordsChanged to receive events.
        registerEventBus()
        rv_total.layoutManager = LinearLayoutManager(mContext)
        rv_total.adapter = adapter
        calendarView.setOnMonthChangeListener(this)
        to_pre.setOnClickListener { calendarView.scrollToPre(true) }
        to_next.setOnClickListener { calendarView.scrollToNext(true) }
        // Loads the month the calendar opens on.
        onMonthChange(calendarView.curYear, calendarView.curMonth)
    }

    /** Back to today (MainActivity: smoothly when the tab is shown, at once when it is left). */
    fun scrollToCurrent(smooth: Boolean) {
        // Guards a call that arrives before the view exists or after it is gone.
        if (calendarView == null) return
        calendarView.scrollToCurrent(smooth)
        onMonthChange(calendarView.curYear, calendarView.curMonth)
    }

    override fun onMonthChange(year: Int, month: Int) {
        this.year = year
        this.month = month
        current_month_tv.text = "${year}年${month}月"
        loadMonth()
    }

    /** Records or projects changed elsewhere (the work-book's codes 10086 and 11000-11003). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordsChanged(event: EventBusBean) {
        if (event.code == 10086 || event.code in 11000..11003) loadMonth()
    }

    private fun loadMonth() {
        val userId = UserManager.getInstance().getUserId()
        RxHttp.postForm("api/recordWork/getRecordWorkTotal").add("userId", userId).add("year", year).add("month", month)
            .asClass(ProjectTotalResp::class.java).to(RxLife.toMain(this))
            .subscribe({ adapter.setList(if (it.code == 200) it.`object` else null) }, { adapter.setList(null) })
        RxHttp.postForm("api/recordWork/getRecordWorkDayData").add("userId", userId).add("year", year).add("month", month)
            .asClass(ProjectDayDataResp::class.java).to(RxLife.toMain(this))
            .subscribe({ resp ->
                val days = HashMap<String, Calendar>()
                // A refused answer gives no rows, so setSchemeDate below clears the month's marks.
                val rows = if (resp.code == 200) resp.`object` else emptyList()
                // Rows of the same date are grouped, so one Calendar day carries one scheme per
                // row, e.g. a settlement and a 点工 entry on the 5th.
                rows.groupBy { Triple(it.workYear, it.workMonth, it.workDay) }.values.forEach { list ->
                    val day = Calendar()
                    day.year = list[0].workYear
                    day.month = list[0].workMonth
                    day.day = list[0].workDay
                    // A settlement (type 0) shows its amount in green, work its days or hours.
                    day.schemes = list.map {
                        val text = if (it.workType == 0) "¥${it.workWagesSum}"
                        else if ((it.workCount.toDoubleOrNull() ?: 0.0) > 0) "${it.workCount}个工" else "${it.hourSum}小时"
                        Calendar.Scheme(it.workType, Color.parseColor(if (it.workType == 0) "#26A653" else "#0285FE"), text)
                    }.toMutableList()
                    // Keyed by the day's own toString, which setSchemeDate uses to match marks to
                    // dates.
                    days[day.toString()] = day
                }
                calendarView.setSchemeDate(days)
            }, {})
    }
}
