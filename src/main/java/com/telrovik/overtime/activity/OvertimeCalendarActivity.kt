/*
 * Shows one month of overtime records as a seven-column calendar grid, with a list below it for
 * the records of the tapped day. init reads the "DATE" extra into year and month and builds both
 * adapters, then loadData fills the screen. loadData reads the latest BasisModel for the hourly
 * wage and queries the OvertimeModel rows whose yearMonth equals the title's text. It fills the
 * pay and hours totals and attaches each record to the in-month day cell with the same date.
 * Tapping a day shows its records, and tapping a record opens RecordOvertimeActivity. The month
 * arrows and the two EventBus handlers all rebuild the screen through loadData.
 */
package com.telrovik.overtime.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.entity.BasisModel
import com.telrovik.overtime.entity.CalendarModel
import com.telrovik.overtime.entity.OvertimeModel
import com.telrovik.overtime.entity.RefreshOvertimeRecordEvent
import com.telrovik.overtime.entity.RefreshWageEvent
import com.telrovik.overtime.util.BigDecimalUtil
import com.telrovik.overtime.util.CalendarUtil
import com.telrovik.overtime.util.ClickTimeUtil
import com.telrovik.overtime.util.EmptyViewUtil
import kotlinx.android.synthetic.main.activity_overtime_calendar.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import java.util.ArrayList
import java.util.Calendar

class OvertimeCalendarActivity : AdActivity() {

    override fun getLayoutId() = R.layout.activity_overtime_calendar

    /**
     * The order matters: initDate must set year and month before loadData builds the grid, and
     * both adapters must exist before loadData calls setList on them.
     */
    override fun init() {
        val backView = topBar.addLeftImageButton(R.mipmap.icon_back, 0)
        backView.setOnClickListener {
            //防止重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // A click counts only when more than 200 ms have passed since the last accepted click
            // on this view, and a Checkable view skips the check; clicks at 1000 ms and 1150 ms
            // finish the screen only once.
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(backView) > 200L || backView is Checkable) {
                ClickTimeUtil.setLastClickTime(backView, currentTimeMillis)
                finish()
            }
        }
        title_view.setTopMargin()
        initMonthArrows()
        initDate()
        setupListAdapter()
        setupCalendarAdapter()
        loadData()
        loadAdInto(bannerView)
    }


    /**
     * year and month follow Calendar fields, so month is zero-based and loadData passes month + 1
     * to the calendar builder.
     */
    private var year: Int = 0
    private var month: Int = 0
    /**
     * -1 means no day cell is selected; otherwise it is an adapter position in the current month's
     * grid.
     */
    private var selectedPosition: Int = -1
    /**
     * Reused by the month arrows, which move it and read year and month back from it.
     */
    private var calendar = Calendar.getInstance()
    private lateinit var date: String
    private lateinit var listAdapter: BaseQuickAdapter<OvertimeModel, BaseViewHolder>
    private lateinit var calendarAdapter: BaseQuickAdapter<CalendarModel, BaseViewHolder>
    /**
     * Holds the latest saved base data; its hoursWage is used both when list rows bind and in
     * calculateTotalPay, and loadData reassigns it on every reload.
     */
    private lateinit var model: BasisModel

    private fun setupListAdapter() {
        listAdapter = object :
            BaseQuickAdapter<OvertimeModel, BaseViewHolder>(R.layout.item_overtime, null) {
            @SuppressLint("SetTextI18n")
            override fun convert(holder: BaseViewHolder, item: OvertimeModel) {
                // Rows are recycled, so both branches set the margin and background; the first row
                // gets no top gap and a top-rounded background, and the others get a 15dp gap.
                if (holder.adapterPosition == 0) {
                    val params = holder.getView<View>(R.id.item_container).layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = 0
                    holder.getView<View>(R.id.item_container).layoutParams = params
                    holder.setBackgroundResource(R.id.item_container, R.drawable.shape_bg_top_white)
                } else {
                    val params = holder.getView<View>(R.id.item_container).layoutParams as ConstraintLayout.LayoutParams
                    params.topMargin = SizeUtils.dp2px(15f)
                    holder.getView<View>(R.id.item_container).layoutParams = params
                    holder.setBackgroundResource(R.id.item_container, R.drawable.shape_bg_white)
                }
                item.run {
                    // The when compares Double values, so multiple is converted first; 1.0 and 1.5
                    // share one color, and an unmatched value such as 2.5 falls back to that same
                    // color.
                    val multipleColor = when(multiple.toDouble()) {
                        1.0, 1.5 -> R.color.color_multiple1
                        2.0 -> R.color.color_multiple2   //双倍颜色
                        3.0 -> R.color.color_multiple3   //三倍颜色
                        else -> R.color.color_multiple1
                    }
                    holder.setTextColor(R.id.tv_multiple, ColorUtils.getColor(multipleColor))
                    holder.setText(R.id.tv_multiple, "${multiple}\n倍工资")
                    // Rate for this record is the base hourly wage times its multiple; a wage of
                    // 20 at 1.5 shows 30元/小时.
                    val wage = BigDecimalUtil.multiply(model.hoursWage, multiple)
                    holder.setText(R.id.tv_money_hours, "${wage}元/小时")
                    holder.setText(R.id.tv_hours, "${overtimeHours}h")
                    holder.setText(R.id.tv_money, "￥${BigDecimalUtil.calculateOvertimePay(multiple, overtimeHours, model.hoursWage)}")
                }

            }

        }
        listAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
               val item = listAdapter.getItem(position)
                // getItem can return null, so the record id is passed on only when a row exists.
                item?.run { RecordOvertimeActivity.start(mContext, id) }
            }

        })
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.setHasFixedSize(true)
        recycler_view.adapter = listAdapter
        // The empty view shows whenever the list is empty, as it is before any day is tapped and
        // after a month change.
        listAdapter.setEmptyView(EmptyViewUtil.getEmptyView(recycler_view))
    }

    private fun setupCalendarAdapter() {
        // Week values 0 and 6 are treated as weekend and drawn in gray; other days are black.
        val colorBlack = R.color.black
        val colorWeekend = R.color.color_666666    //文字颜色
        calendarAdapter = object : BaseQuickAdapter<CalendarModel, BaseViewHolder>(R.layout.item_calendar){
            @SuppressLint("SetTextI18n")
            override fun convert(holder: BaseViewHolder, item: CalendarModel) {
                item.run {
                    // The day number shows only in cells with monthFlag 0; other cells still take
                    // up a grid slot.
                    holder.setVisible(R.id.tv_day, monthFlag==0)
                    holder.setText(R.id.tv_day, day.toString())
                    // A day with records always shows the view_bg circle; when selected, that
                    // circle and the day number get the stronger blue background and white text.
                    if (item.list.isNotEmpty()) {
                        if (selectedPosition == holder.adapterPosition) {
                            holder.setBackgroundResource(
                                R.id.view_bg,
                                R.drawable.shape_circle_mainblue
                            )
                            holder.setBackgroundResource(R.id.tv_day, R.drawable.shape_circle_mainblue2)
                            holder.setTextColor(R.id.tv_day, ColorUtils.getColor(R.color.white))
                        } else {
                            holder.setBackgroundResource(
                                R.id.view_bg,
                                R.drawable.shape_circle_mainblue2
                            )
                            holder.setBackgroundResource(R.id.tv_day, 0)
                            holder.setTextColor(
                                R.id.tv_day,
                                ColorUtils.getColor(if (week == 6 || week == 0) colorWeekend else colorBlack)
                            )
                        }
                        holder.setVisible(R.id.view_bg, true)
                        holder.setVisible(R.id.tv_hours, true)
                        // Hours are summed over all of the day's records, but the color follows
                        // only the first record's multiple; 2h at 1.5 plus 3h at 2.0 shows "5.0h"
                        // in color_multiple1.
                        val multiple = item.list[0].multiple.toDouble()
                        var tempSumHours = 0.0
                        item.list.forEach {
                            tempSumHours += it.overtimeHours.toDouble()
                        }
                        holder.setText(R.id.tv_hours, "${tempSumHours}h")
                        val multipleColor = when (multiple) {
                            1.0, 1.5 -> R.color.color_multiple1
                            2.0 -> R.color.color_multiple2   //双倍颜色
                            3.0 -> R.color.color_multiple3   //三倍颜色
                            else -> R.color.color_multiple1
                        }
                        holder.setTextColor(R.id.tv_hours, ColorUtils.getColor(multipleColor))
                    } else {
                        if (selectedPosition == holder.adapterPosition) {
                            holder.setBackgroundResource(R.id.tv_day, R.drawable.shape_circle_mainblue2)
                            holder.setTextColor(R.id.tv_day, ColorUtils.getColor(R.color.white))
                        } else {
                            holder.setBackgroundResource(R.id.tv_day, 0)
                            holder.setTextColor(
                                R.id.tv_day,
                                ColorUtils.getColor(if (week == 6 || week == 0) colorWeekend else colorBlack)
                            )
                        }
                        holder.setVisible(R.id.view_bg, false)
                        holder.setVisible(R.id.tv_hours, false)
                    }
                }
            }

        }
        calendarAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The old cell is redrawn first and then the new one, so only one cell shows the
                // selected state; then the list takes that day's records.
                calendarAdapter.notifyItemChanged(selectedPosition)
                selectedPosition = position
                calendarAdapter.notifyItemChanged(selectedPosition)
                val item = calendarAdapter.getItem(position)
                item?.run { listAdapter.setList(item.list) }
            }

        })
        // Seven columns, one per weekday.
        recycler_view_calendar.layoutManager = GridLayoutManager(mContext, 7)
        recycler_view_calendar.setHasFixedSize(true)
        recycler_view_calendar.adapter = calendarAdapter
    }

    private fun initDate() {
        date = intent.getStringExtra("DATE").toString()
        // The "yyyy-MM" text is parsed into the calendar, and year and month are read back from
        // it.
        calendar.timeInMillis = TimeUtils.string2Millis(date ,"yyyy-MM")
        title_view.setTime(date)
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
    }

    private fun initMonthArrows() {
        val ivArrowLeft = title_view.getIvArrowLeft()
        ivArrowLeft.setOnClickListener {   //前一月
            //防止重复点击
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(ivArrowLeft) > 200L || ivArrowLeft is Checkable) {
                ClickTimeUtil.setLastClickTime(ivArrowLeft, currentTimeMillis)
                // Calendar normalizes month -1, so month 0 of year Y becomes month 11 of year Y-1;
                // year and month are read back afterwards.
                calendar.set(year, month - 1, 1)
                year = calendar.get(Calendar.YEAR)
                month = calendar.get(Calendar.MONTH)
                title_view.setTime(TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM"))
                // Old positions belong to the previous month's grid, so the selection and the list
                // are cleared before the reload.
                selectedPosition = -1
                listAdapter.setList(arrayListOf())
                loadData()
            }
        }
        val ivArrowRight = title_view.getIvArrowRight()
        ivArrowRight.setOnClickListener {   //后一月
            //防止重复点击
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(ivArrowRight) > 200L || ivArrowRight is Checkable) {
                ClickTimeUtil.setLastClickTime(ivArrowRight, currentTimeMillis)
                // Month 11 plus one rolls over to month 0 of the next year.
                calendar.set(year, month + 1, 1)
                year = calendar.get(Calendar.YEAR)
                month = calendar.get(Calendar.MONTH)
                title_view.setTime(TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM"))
                selectedPosition = -1
                listAdapter.setList(arrayListOf())
                loadData()
            }
        }
    }

    private fun loadData() {
        // Falls back to a new BasisModel when nothing has been saved yet.
        model = LitePal.findLast(BasisModel::class.java) ?: BasisModel()
        // The title's "yyyy-MM" text is the key matched against each record's yearMonth column.
        val time = title_view.getTime()
        val days = CalendarUtil.getInstance().getCalendarList(year, month + 1)  //日历数据
        val records = queryOvertimeList(time)    //数据库
        // Needs model from the line above, since pay uses its hoursWage.
        tv_overtime_pay.text = calculateTotalPay(records)       //加班费用
        tv_overtime_hours.text = querySumHours(time)     //加班小时
        days.forEach {   //日历数据
            // Only cells with monthFlag 0 take records; other cells also hide their day number.
            if (it.monthFlag == 0) {
                records.forEach { item ->
                    if(item.date == TimeUtils.string2Millis("${it.year}-${it.month}-${it.day}", "yyyy-MM-dd")) {
                       // A cell's list is created only when its first matching record is found.
                       if (it.list == null) {
                            it.list = ArrayList()
                        }
                        it.list.add(item)
                    }
                }
            }
        }
        // Replaces the whole grid; selectedPosition is left as it was, so the same cell stays
        // highlighted after a reload.
        calendarAdapter.setList(days)

    }

    private fun queryOvertimeList(time: String): List<OvertimeModel> {
        var list: List<OvertimeModel> = ArrayList<OvertimeModel>()
        try {
            // Newest id first, so the first record of a day in the grid is the most recently saved
            // one.
            list = LitePal
                .where("yearMonth = ?", time)
                .order("id desc")
                .find(OvertimeModel::class.java)
        } catch (e: Exception) {
        }
        return list
    }

    private fun querySumHours(time: String): String {
        try {
           // Sums overtimeHours for the month and returns the result as a String; any failure
           // shows "0.00".
           return LitePal
               .where("yearMonth = ?", time)
                //总和,需要总计的字段，字段类型
               .sum(OvertimeModel::class.java, "overtimeHours", String::class.java)
        } catch (e: Exception) {
            return "0.00"
        }
    }

    private fun calculateTotalPay(list: List<OvertimeModel>): String {
        try {
            var sumPay = 0.0
            list.forEach {
                // Each record's pay is added through BigDecimalUtil, with the running total turned
                // to a String and back to a Double at each step.
                sumPay = BigDecimalUtil.add(
                    sumPay.toString(),
                    BigDecimalUtil.calculateOvertimePay(it.multiple, it.overtimeHours, model.hoursWage)
                ).toDouble()
            }
            return sumPay.toString()
        } catch (e: Exception) {
        }
        return "0.00"
    }

    companion object {

        fun start(context: Context?, date: String) {
            // A null context does nothing; otherwise date is passed as the "DATE" extra that
            // initDate reads.
            if (context == null) return
            context.startActivity<OvertimeCalendarActivity>("DATE" to date)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOvertimeRecord(event: RefreshOvertimeRecordEvent?) {
       loadData()
        // The month does not change here, so the selected position still points at the same day,
        // and its rebuilt list replaces the shown records.
        if (selectedPosition > -1) {
            val selectedDay = calendarAdapter.getItem(selectedPosition)
            listAdapter.setList(selectedDay?.list)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWage(event: RefreshWageEvent?) {
        // Reloads model so the totals are recomputed with the new hoursWage.
        loadData()
    }

}
