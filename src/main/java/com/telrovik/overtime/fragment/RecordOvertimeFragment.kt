/*
 * Shows one month of overtime records with their pay, the month's total hours, and income as base
 * wage plus overtime pay. The month lives in a shared calendar and in the title view. The
 * package's click listeners move it, check basisModel and call refreshViews, which reloads
 * everything from LitePal by the title's yyyy-MM text. Recording starts with an ad request and
 * ends in onAdComplete, which opens RecordOvertimeActivity. EventBus events reload the screen when
 * records or the wage change.
 */
package com.telrovik.overtime.fragment

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrovik.overtime.R
import com.telrovik.overtime.activity.RecordOvertimeActivity
import com.telrovik.overtime.ad.AdFragment
import com.telrovik.overtime.ad.VipManager
import com.telrovik.overtime.entity.BasisModel
import com.telrovik.overtime.entity.OvertimeModel
import com.telrovik.overtime.entity.RefreshOvertimeRecordEvent
import com.telrovik.overtime.entity.RefreshWageEvent
import com.telrovik.overtime.util.BigDecimalUtil
import com.telrovik.overtime.util.EmptyViewUtil
import com.telrovik.overtime.view.MonthTitleView
import com.telrovik.overtime.view.SetWageTipsDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import org.litepal.LitePal

class RecordOvertimeFragment : AdFragment() {
    /**
     * Created in setupRecyclerView; refreshViews uses it, so that setup must run first.
     */
    private lateinit var listAdapter: BaseQuickAdapter<OvertimeModel, BaseViewHolder>

    /**
     * The latest saved wage basis, null until a wage is set. Listeners and every pay calculation
     * check it.
     */
    internal var basisModel: BasisModel? = null

    /**
     * Cached year and zero-based month index, as in Calendar.MONTH, which the arrow listeners use
     * to compute the neighbouring month.
     */
    internal var year: Int = 0
    internal var month: Int = 0
    internal val calendar: Calendar = Calendar.getInstance()

    // 供点击监听器使用的宿主上下文
    internal val hostContext: Context
        get() = mContext

    override fun getLayoutId(): Int = R.layout.fragment_record_overtime

    /**
     * Order matters: the adapter must exist before loadBasisAndCalendar triggers refreshViews, or
     * the lateinit adapter throws.
     */
    override fun lazyLoad() {
        requireView().findViewById<MonthTitleView>(R.id.title_view).setTopMargin()

        setupRecyclerView()
        setupClickListeners()
        loadBasisAndCalendar()
    }

    private fun loadBasisAndCalendar() {
        basisModel = LitePal.findLast(BasisModel::class.java)

        val titleView = requireView().findViewById<MonthTitleView>(R.id.title_view)
        // The title text is the month key that refreshViews and the listeners read back, so it is
        // set before the refresh.
        titleView.setTime(TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM"))
        year = calendar.get(Calendar.YEAR)// 年份
        month = calendar.get(Calendar.MONTH)// 月份

        refreshViews()
    }

    private fun setupClickListeners() {
        val settingWageView = requireView().findViewById<TextView>(R.id.tv_setting_wage)
        // Every listener gets a 200 ms debounce interval and this fragment for shared state.
        settingWageView.setOnClickListener(WageSettingClickListener(settingWageView, 200L, this))

        val recordOvertimeView = requireView().findViewById<TextView>(R.id.iv_record_overtime)
        recordOvertimeView.setOnClickListener(RecordClickListener(recordOvertimeView, 200L, this))
        // 上个月
        val arrowLeft = requireView().findViewById<MonthTitleView>(R.id.title_view).ivArrowLeft
        arrowLeft.setOnClickListener(PrevMonthClickListener(arrowLeft, 200L, this))
        // 下个月
        val arrowRight = requireView().findViewById<MonthTitleView>(R.id.title_view).ivArrowRight
        arrowRight.setOnClickListener(NextMonthClickListener(arrowRight, 200L, this))
        // 加班日历
        val calendarView = requireView().findViewById<ImageButton>(R.id.iv_calendar)
        calendarView.setOnClickListener(CalendarClickListener(calendarView, 200L, this))
        // 加班统计
        val statisticalView = requireView().findViewById<ImageButton>(R.id.iv_statistical)
        statisticalView.setOnClickListener(StatisticalClickListener(statisticalView, 200L, this))
    }

    private fun setupRecyclerView() {
        listAdapter = object :
            BaseQuickAdapter<OvertimeModel, BaseViewHolder>(R.layout.item_record_overtime) {
            override fun convert(
                holder: BaseViewHolder,
                item: OvertimeModel
            ) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = item.date
                // The day is zero-padded and followed by a dot, so day 7 shows as 07.
                holder.setText(
                    R.id.tv_record_day,
                    "${if (calendar[Calendar.DAY_OF_MONTH] < 10) "0" + calendar[Calendar.DAY_OF_MONTH] else calendar[Calendar.DAY_OF_MONTH]}."
                )

                val dateFormat = SimpleDateFormat("E", Locale.CHINA)
                holder.setText(
                    R.id.tv_record_week,
                    dateFormat.format(calendar.timeInMillis)
                )

                holder.setText(R.id.tv_overtime_duration, item.overtimeHours + "h")
                // Row pay comes from the record's multiple, its hours and the hourly wage; a
                // missing basis uses an hourly wage of 0.
                holder.setText(
                    R.id.tv_overtime_pay, "￥" +
                            BigDecimalUtil.multiply(item.multiple, item.overtimeHours, basisModel?.hoursWage ?: "0"))
            }
        }
        listAdapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            val item = listAdapter.getItem(position)
            RecordOvertimeActivity.start(mContext, item.id)
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = listAdapter

        // 空视图
        val emptyView = EmptyViewUtil.getEmptyView(requireView().findViewById<RecyclerView>(R.id.recycler_view), R.layout.empty_layout_overtime, View.OnClickListener {
            // The empty view's button mirrors RecordClickListener, except that VIP users go
            // straight to onAdComplete instead of requesting an ad.
            if (basisModel == null) {
                SetWageTipsDialog.showDialog(mContext)
                return@OnClickListener
            }

            if (!VipManager.isVip()) {
                showVipAd()
            } else {
                onAdComplete()
            }
        })
        // 设置空视图
        listAdapter.setEmptyView(emptyView)
    }

    internal fun refreshViews() {
        // The month comes from the title text in yyyy-MM form, matched against the yearMonth
        // column of the records.
        val time = requireView().findViewById<MonthTitleView>(R.id.title_view).getTime()

        val overtimeList = queryOvertimeList(time)// 加班记录

        // On an empty month the header record button is hidden, so the empty view's button is the
        // way to add a record.
        requireView().findViewById<TextView>(R.id.iv_record_overtime).visibility = if (overtimeList.size > 0) View.VISIBLE else View.GONE
        listAdapter.setList(overtimeList)

        val overtimePay = calculateOvertimePay(overtimeList)
        val monthWage = basisModel?.monthWage ?: "0"
        // Commas are stripped before adding, so a stored monthWage of 5,000 becomes 5000.
        val plainMonthWage = monthWage.replace(",", "")
        requireView().findViewById<TextView>(R.id.tv_overtime_pay).text = overtimePay
        // Month income is overtime pay plus base wage; with no basis the wage counts as 0.
        requireView().findViewById<TextView>(R.id.tv_month_income).text = BigDecimalUtil.add(overtimePay, plainMonthWage)
        requireView().findViewById<TextView>(R.id.tv_overtime_hours).text = queryTotalOvertimeHours(time)
    }

    /**
     * 查询加班列表
     */
    private fun queryOvertimeList(time: String): List<OvertimeModel> {
        return LitePal.where("yearMonth = ?", time).order("id desc").find(OvertimeModel::class.java)
    }


    /**
     * 查询加班总时长
     */
    private fun queryTotalOvertimeHours(time: String): String {
        // Holds the SQL sum of overtimeHours for the month, and stays 0.00 if the query throws.
        var total = "0.00"
        try {
            total = LitePal.where("yearMonth = ?", time)
                .sum(OvertimeModel::class.java, "overtimeHours", String::class.java)
        } catch (e: Exception) {
        }
        return total
    }

    /**
     * 计算加班工资
     */
    private fun calculateOvertimePay(list: List<OvertimeModel>): String {
        // Sums each row's pay as a Double through string round trips. An empty list yields 0.0,
        // and any exception drops the partial sum and returns 0.00.
        var totalPay = 0.0
        var total = "0.00"
        try {
            for (model in list) {
                totalPay =
                    BigDecimalUtil.add(
                        totalPay.toString(),
                        BigDecimalUtil.multiply(model.multiple, model.overtimeHours, basisModel?.hoursWage ?: "0")
                    ).toDouble()
            }
            total = totalPay.toString()
        } catch (e: Exception) {
        }

        return total
    }

    /**
     * 展示VIP广告
     */
    internal fun showVipAd() {
        requestAdIfDue()
    }

    /**
     * 展示VIP广告回调
     */
    override fun onAdComplete() {
        super.onAdComplete()
        // Posting defers the launch to the list view's message queue. basisModel is checked again
        // because refreshWage may have changed it.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).post(Runnable {
            if (basisModel == null) {
                SetWageTipsDialog.showDialog(mContext)
                return@Runnable
            }
            // Opens the record screen with no extras, unlike the item click, which passes a record
            // id.
            AnkoInternals.internalStartActivity(
                requireActivity(),
                RecordOvertimeActivity::class.java,
                arrayOf()
            )
        })
    }

    /**
     * This is the VIP route from RecordClickListener; it calls requestAd rather than the
     * requestAdIfDue used by showVipAd.
     */
    internal fun openRecordDirect() {
        requestAd()
    }

    /**
     * EventBus calls this on the main thread after records change, so the list and totals reflect
     * the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOvertimeRecord(event: RefreshOvertimeRecordEvent?) {
        refreshViews()
    }

    /**
     * Reloads the basis before refreshing, so new hourly and monthly wages reprice every row and
     * total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWage(event: RefreshWageEvent?) {
        // 重新获取基准数据
        basisModel = LitePal.findLast(BasisModel::class.java)
        refreshViews()
    }
}
