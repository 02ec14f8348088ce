/*
 * Drives a home screen built from a month calendar, the currently selected unfinished project and
 * the work records stored with LitePal for the chosen day. initView sets the chosen date to today,
 * wires the buttons and calendar listeners, then calls refreshSelectedProject. That method picks
 * or saves a selected project and hands off to refreshDayRecords, which fills the first-record
 * card, the expandable list and the calendar markers. Day taps, the project popup, the expand
 * toggle and an EventBus event with tag 10086 all rerun this same chain, while month scrolls just
 * update year, month and the two date labels.
 */
package com.bz.ziti.diy.fragment

import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.bz.ziti.diy.activity.CreateProjectActivity
import com.bz.ziti.diy.activity.EditJiGongActivity
import com.bz.ziti.diy.activity.JiGongActivity
import com.bz.ziti.diy.activity.JxsActivity
import com.telrovik.overtime.ad.AdFragment
import com.telrovik.overtime.entity.event.EventBusBean
import com.bz.ziti.diy.entity.jg.JgModel
import com.bz.ziti.diy.entity.jg.ProjectModel
import com.bz.ziti.diy.util.WeekFormatter
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg.SelectProject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lxj.xpopup.XPopup
import com.lxj.xpopupext.listener.TimePickerListener
import com.lxj.xpopupext.popup.TimePickerPopup
import com.telrovik.overtime.R
import java.time.LocalDate
import java.util.Date
import kotlinx.android.synthetic.main.frag_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

/**
 * Implements both calendar listener interfaces itself and registers this instance with
 * calendarView in initView, so day taps and month scrolls come back to onCalendarSelect and
 * onMonthChange.
 */
class HomeFragment : AdFragment(), CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener {
    /**
     * The day whose records are shown; refreshDayRecords queries by this field, so it must be
     * assigned before the first refresh, and onCalendarSelect replaces it.
     */
    lateinit var selectCalendar: Calendar
    lateinit var adapter: Adapter

    /**
     * When true the extra records list for the day is shown and the toggle reads as collapse;
     * flipped by change_ll, then applied on the next refreshDayRecords.
     */
    var expanded: Boolean = false
    /**
     * Empty list handed to the adapter at startup; refreshDayRecords later replaces the adapter
     * data with its own list instead of filling this one.
     */
    private val records = ArrayList<JgModel>()
    /**
     * Year and month of the page the calendar is showing, which can differ from selectCalendar
     * after scrolling; written by initView and onMonthChange.
     */
    var year: Int = 0
        private set
    var month: Int = 0
        private set
    /**
     * Null means no unfinished project exists; most buttons then open CreateProjectActivity
     * instead of their normal action.
     */
    var selectedProject: ProjectModel? = null
        private set
    /**
     * First record of the chosen day, opened by the first_item card; stays at its old value when
     * the day has no records, but the card is hidden then.
     */
    var currentJg: JgModel? = null
        private set


    override fun getLayoutId(): Int {
        return R.layout.frag_home
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun initView() {
        registerEventBus()

        // 初始化日历日期
        selectCalendar = Calendar()
        // Week is stored as CalendarView numbers it, 0 for Sunday through 6 for Saturday.
        val ld = LocalDate.now()
        selectCalendar.year = ld.year
        selectCalendar.month = ld.monthValue
        selectCalendar.day = ld.dayOfMonth
        // For example Sunday gives 7 % 7 = 0 and Monday gives 1 % 7 = 1.
        selectCalendar.week = ld.dayOfWeek.value % 7
        //初始化年月
        year = selectCalendar.year
        month = selectCalendar.month
        adapter = Adapter()
        adapter.setNewInstance(records)
        home_record.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (selectedProject!=null){
                // List rows only hold records after the first, so this opens the tapped extra
                // record for editing.
                EditJiGongActivity.start(adapter.getItem(position),mContext)
            }
        }
        calendarView.setOnCalendarSelectListener(this)
        calendarView.setOnMonthChangeListener(this)
        updateDateLabels()
        to_next.click {
            calendarView.scrollToNext(true)
        }
        to_pre.click {
            calendarView.scrollToPre(true)
        }
        to_current_date.click {

            val startCalendar = java.util.Calendar.getInstance()
            // java.util.Calendar counts months from 0, so a shown month of 3 is set as 2, on day 1
            // of that month.
            startCalendar.set(year, month - 1, 1)
            val popupView = XPopup.Builder(mContext)
            // 时间选择器
            val pvTime = TimePickerPopup(mContext)
            pvTime.setMode(TimePickerPopup.Mode.YM)
            pvTime.setDefaultDate(startCalendar)
            pvTime.setTimePickerListener(object : TimePickerListener {
                override fun onTimeConfirm(date: Date?, v: View?) {//选中事件回调
                    val cal: java.util.Calendar = java.util.Calendar.getInstance()
                    cal.time = date
                    Log.e("onTimeConfirm", "" + cal.get(java.util.Calendar.MONTH))
                    // Adds 1 back to the picked month to match CalendarView's 1-based months; the
                    // picker is in year-month mode, so the day comes from the returned Date.
                    calendarView.scrollToCalendar(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH))
                }

                override fun onTimeChanged(date: Date?) {
                    //仅仅是日期滚轮滚动事件回调
                }

                override fun onCancel() {
                    //按了返回键或者点击取消
                }
            })
            popupView.asCustom(pvTime)
            pvTime.show()
        }
        refreshSelectedProject()
        home_jg_bt.click {
            if (selectedProject == null) {
                CreateProjectActivity.start(mContext)
            } else {
                val today = Calendar()
                val ld = LocalDate.now()
                today.year = ld.year
                today.month = ld.monthValue
                today.day = ld.dayOfMonth
                // Dates later than today are refused with a toast, so work can only be recorded
                // for today or earlier.
                if (selectCalendar.compareTo(today) > 0) {
                    Toast.makeText(mContext, "当前日期未到达", Toast.LENGTH_SHORT).show()
                    return@click
                }
                // Passes null as the first argument together with the chosen date and the selected
                // project, which the null check above guarantees is set.
                JiGongActivity.start(null, selectCalendar,
                        mContext, selectedProject!!)
            }
        }
        home_jxs_bt.click {
            if (selectedProject != null) {
                val today = Calendar()
                val ld = LocalDate.now()
                today.year = ld.year
                today.month = ld.monthValue
                today.day = ld.dayOfMonth
                if (selectCalendar.compareTo(today) > 0) {
                    Toast.makeText(mContext, "当前日期未到达", Toast.LENGTH_SHORT).show()
                    return@click
                }
                // Same future-date check as the record button, then opens JxsActivity for the
                // selected project.
                JxsActivity.start(mContext, selectedProject!!)
            } else
                CreateProjectActivity.start(mContext)
        }
        change_ll.click {
            // Flips the state and reruns the whole refresh so visibility, label and arrow icon are
            // recomputed from the day's records.
            expanded = !expanded
            refreshSelectedProject()
        }
        first_item.click {
            if (selectedProject != null)
                EditJiGongActivity.start(currentJg!!, mContext)
        }
        to_select_project.click {
            if (selectedProject == null) {
                CreateProjectActivity.start(mContext)
                return@click
            }
            // Arrow points up while the project popup is open; the dismiss callback below restores
            // the down arrow.
            home_select_im.setImageResource(R.mipmap.ic_home_up)

            val popupView = XPopup.Builder(mContext)
            // Anchors the popup under to_select_project without a shadow background.
            popupView.atView(to_select_project)
            popupView.hasShadowBg(false)
            popupView.h(false)
            val selectView = SelectProject(mContext).addOnCallBack(object : SelectProject.OnCallBack {

                override fun select() {
                    // After a project is chosen in the popup, rereads the selected project from
                    // the database and redraws the day.
                    refreshSelectedProject()
                }

                override fun dismiss() {
                    home_select_im.setImageResource(R.mipmap.ic_home_down)
                }
            })
            popupView.asCustom(selectView)
            selectView.show()
        }
    }

    override fun lazyLoad() {

    }

    fun updateDateLabels() {
        current_month_tv.text = "${month}月"
        current_date_tv.text = "$year-$month"
    }
    fun refreshSelectedProject() {
        // Loads unfinished projects and the ones among them flagged as selected; when none is
        // flagged, the first unfinished project is flagged and saved so later calls find it
        // directly.
        val unfinished = LitePal.where("haveFinish=?", "0").find(ProjectModel::class.java)
        val selectedList = LitePal.where("haveFinish=? and select=?", "0", "1").find(ProjectModel::class.java)
        if (selectedList==null||selectedList.size==0){
            if (unfinished!=null&& unfinished.size!=0){
                unfinished[0].select=true
                unfinished[0].save()
                select_name.text = unfinished[0].projectName
                selectedProject = unfinished[0]
            }else{
                // With no unfinished project left, selectedProject becomes null and
                // refreshDayRecords returns at once, leaving the previous day view untouched.
                select_name.text = "暂无项目"
                selectedProject = null
            }
        }else{
            select_name.text = selectedList[0].projectName
            selectedProject = selectedList[0]
        }
        refreshDayRecords(selectCalendar)
    }

    /**
     * 初始化某一天的数据
     */
    fun refreshDayRecords(currentCalendar: Calendar) {
        // Without a project nothing is queried or redrawn.
        if (selectedProject == null) {
            return
        }
        //初始化当前item列表
        val list = LitePal.where(
            "syear=? and smonth=? and sday=?",
            "${selectCalendar.year}",
            "${selectCalendar.month}",
            "${selectCalendar.day}"
        ).find(JgModel::class.java)
        // The first record of the day goes into the first_item card; all other records go to the
        // adapter list below it.
        if (list != null && list.size > 0) {
            notice_tv.visibility = View.VISIBLE
            currentJg = list[0]
            first_item.visibility = View.VISIBLE
            // Builds a label such as the month and day followed by the weekday name that
            // WeekFormatter gives for the stored sweek number.
            date_tv.text = "${currentJg!!.smonth}月${currentJg!!.sday}日  周${
                WeekFormatter.weekName(currentJg!!.sweek!!.toInt())
            }"
            price_tv.text = currentJg!!.totalPrice
            // jgType picks the work label and workg picks the amount; the same mapping is used by
            // Adapter.convert and, in shorter form, by the calendar marker text.
            when (currentJg!!.jgType) {
                "1" -> {
                    work_type_tv.text = "点工"
                    when (currentJg!!.workg) {
                        "1" -> {
                            time_tv.text = "一个工"
                        }
                        "2" -> {
                            time_tv.text = "半个工"
                        }
                        "3" -> {
                            time_tv.text = "${currentJg!!.worktimes}小时"
                        }
                    }
                }
                "2" -> {
                    work_type_tv.text = "包工"
                    when (currentJg!!.workg) {
                        "1" -> {
                            time_tv.text = "一个工"
                        }
                        "2" -> {
                            time_tv.text = "半个工"
                        }
                        "3" -> {
                            time_tv.text = "${currentJg!!.worktimes}小时"
                        }
                    }
                }
                "3" -> {
                    work_type_tv.text = "短工"
                    time_tv.text = ""
                }
                "4" -> {
                    work_type_tv.text = "记小时"
                    time_tv.text = "${currentJg!!.worktimes}小时"
                }
            }
        } else {
            // No records for the day hides the card, the list and the toggle.
            notice_tv.visibility = View.GONE
            first_item.visibility = View.GONE
            home_record.visibility = View.GONE
            change_ll.visibility = View.GONE
        }
        if (list != null&&list.size>0)//删除第一条避免重复
            list.removeAt(0)
        // Example: three records for the day leave two here, so the toggle shows "更多(2)" when
        // collapsed, or the list of two when expanded.
        if (list != null && list.size > 0) {
            change_ll.visibility = View.VISIBLE
            if (expanded) {
                home_record.visibility = View.VISIBLE
                current_info.text = "收起"
                current_info_im.setImageResource(R.mipmap.ic_home_more_up)
            } else {
                home_record.visibility = View.GONE
                current_info.text = "更多(${list.size})"
                current_info_im.setImageResource(R.mipmap.ic_home_more)
            }
        } else {
            home_record.visibility = View.GONE
            change_ll.visibility = View.GONE
        }
        // The adapter always gets the list with the first record removed, so rows never duplicate
        // the card.
        adapter.setNewInstance(list)
        val map: HashMap<String, Calendar> = HashMap()
        var isFindSelect = false
        // Loads records for every year up to and including the selected year, grouped so each
        // stored day gives one record that becomes one calendar marker.
        val sumList = LitePal.where("syear<${selectCalendar.year + 1} GROUP BY syear,smonth,sday").find(JgModel::class.java)
        for (record in sumList) {
            val calendar = Calendar()
            calendar.year = record.syear!!
            calendar.month = record.smonth!!
            calendar.day = record.sday!!
            // Every marked day uses the same fixed color; only the scheme text varies with the
            // record type.
            calendar.schemeColor = Color.parseColor("#0285FE")
            when (record.jgType) {
                "1", "2" -> {
                    when (record.workg) {
                        "1" ->
                            calendar.scheme = "1工"
                        "2" ->
                            calendar.scheme = "半工"
                        "3" ->
                            calendar.scheme = "${record.worktimes}时"
                    }
                }
                "3" -> {
                    calendar.scheme = "短工"
                }
                "4" -> {
                    calendar.scheme = "${record.worktimes}时"
                }
            }
            // A type 1 scheme marks a day that has records; a type 2 scheme is added to the day
            // matching currentCalendar to show it as selected.
            val schemes: MutableList<Calendar.Scheme> = arrayListOf()
            val sch = Calendar.Scheme()
            sch.type = 1
            schemes.add(sch)
            if (calendar.differ(currentCalendar) == 0) {
                val selectSch = Calendar.Scheme()
                selectSch.type = 2
                schemes.add(selectSch)
                isFindSelect = true
            }
            calendar.schemes = schemes
            // Keys by the calendar's string form, so one entry per day reaches setSchemeDate.
            map[calendar.toString()] = calendar
        }
        // When the chosen day has no records, it still gets an entry with only the type 2 scheme
        // so the selection stays visible.
        if (!isFindSelect) {
            val schemes: MutableList<Calendar.Scheme> = arrayListOf()
            val sch = Calendar.Scheme()
            sch.type = 2
            schemes.add(sch)
            currentCalendar.schemes = schemes
            map[currentCalendar.toString()] = currentCalendar
        }
        calendarView.setSchemeDate(map)
    }
    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        // Only user taps are handled; selections made by scrolling or by the library itself are
        // ignored.
        if (isClick) {
            if (selectedProject == null) {
                CreateProjectActivity.start(mContext)
                return
            }
            val today = Calendar()
            val ld = LocalDate.now()
            today.year = ld.year
            today.month = ld.monthValue
            today.day = ld.dayOfMonth
            today.week = ld.dayOfWeek.value % 7
            // A tapped day after today is refused with a toast and selectCalendar keeps its old
            // value.
            if (calendar.compareTo(today) > 0) {
                Toast.makeText(mContext, "您选的日期还未到达", Toast.LENGTH_SHORT).show()
                return
            }
            // Storing the tapped date first matters because refreshDayRecords reads
            // selectCalendar, not just its argument.
            selectCalendar = calendar
            refreshSelectedProject()
        }
    }

    /**
     * Only updates the month header; the shown records and markers stay as they are.
     */
    override fun onMonthChange(year: Int, month: Int) {
        this.year = year
        this.month = month
        updateDateLabels()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doFlashEvent(event: EventBusBean) {
        when (event.tag) {
            // Other tags are ignored; tag 10086 reloads the project and the chosen day.
            10086 -> {
                refreshSelectedProject()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Renders each extra record of the day with the same labels as the first-record card;
     * unmatched jgType or workg codes leave those texts unset.
     */
    class Adapter : BaseQuickAdapter<JgModel, BaseViewHolder>(R.layout.item_home_jg) {
        override fun convert(holder: BaseViewHolder, item: JgModel) {
            holder.setText(
                R.id.date_tv,
                "${item.smonth}月${item.sday}日  周${WeekFormatter.weekName(item.sweek!!.toInt())}"
            )
            holder.setText(R.id.price_tv, item.totalPrice)
            when (item.jgType) {
                "1" -> {
                    holder.setText(R.id.work_type_tv, "点工")
                    when (item.workg) {
                        "1" -> {
                            holder.setText(R.id.time_tv, "一个工")
                        }
                        "2" -> {
                            holder.setText(R.id.time_tv, "半个工")
                        }
                        "3" -> {
                            holder.setText(R.id.time_tv, "${item.worktimes}小时")
                        }
                    }
                }
                "2" -> {
                    holder.setText(R.id.work_type_tv, "包工")
                    when (item.workg) {
                        "1" -> {
                            holder.setText(R.id.time_tv, "一个工")
                        }
                        "2" -> {
                            holder.setText(R.id.time_tv, "半个工")
                        }
                        "3" -> {
                            holder.setText(R.id.time_tv, "${item.worktimes}小时")
                        }
                    }
                }
                "3" -> {
                    holder.setText(R.id.work_type_tv, "短工")
                    holder.setText(R.id.time_tv, "")
                }
                "4" -> {
                    holder.setText(R.id.work_type_tv, "记小时")
                    holder.setText(R.id.time_tv, "${item.worktimes}小时")
                }
            }
        }
    }
}

// Ignores repeated clicks within 200 ms; checkable views always pass.
private inline fun <T : View> T.click(crossinline block: (T) -> Unit) {
    // The last click time is kept per view in ClickTimeUtil and only updated when the block runs.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: clicks at 1000 and 1150 ms run only the first, a third at 1250 ms runs again
        // because 250 is over 200.
        if (currentTimeMillis - ClickTimeUtil.getLastClickTime(this) > 200L || this is Checkable) {
            ClickTimeUtil.setLastClickTime(this, currentTimeMillis)
            block(this)
        }
    }
}
