/*
 * Shows one month's overtime and wage statistics on two swipeable pages, starting from a "yyyy-MM"
 * month passed in the launching intent. init wires the back button and parses the month into the
 * shared calendar and the year and month fields. It then builds the two fragments from the title
 * view's text and attaches the click handlers and the banner ad. The arrow handlers move the
 * calendar one month, write the new month to the title view and pass that text to both fragments.
 * initDate must run before initPager, because the fragments are built from the title text that
 * initDate sets.
 */
package com.telrovik.overtime.activity

import android.content.Context
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.TimeUtils
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.adapter.FragmentAdapter
import com.telrovik.overtime.base.BaseFragment
import com.telrovik.overtime.fragment.MonthOvertimeFragment
import com.telrovik.overtime.fragment.MonthWageFragment
import com.telrovik.overtime.util.ClickTimeUtil
import com.telrovik.overtime.view.MonthTitleView
import org.jetbrains.anko.startActivity
import java.util.Calendar

class OvertimeStatisticalActivity : AdActivity() {

    companion object {

        /**
         * Does nothing when context is null; otherwise it passes the month under the "DATE" extra,
         * which initDate reads back.
         */
        fun start(context: Context?, date: String) {
            if (context == null) return

            context.startActivity<OvertimeStatisticalActivity>("DATE" to date)
        }
    }

    private lateinit var date: String
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Uses Calendar's zero-based month numbering (January is 0) and, together with year, is the
     * starting point for each arrow step.
     */
    private var month: Int = 0
    private var year: Int = 0
    /**
     * Index 0 holds MonthOvertimeFragment and index 1 holds MonthWageFragment; the arrow handlers
     * cast by these positions, and pager items 0 and 1 match them.
     */
    private val fragments = ArrayList<BaseFragment>()

    override fun getLayoutId(): Int = R.layout.activity_overtime_statistical

    private fun initDate() {
        // The string template turns a missing extra into the text "null" instead of a null String.
        date = "${intent.getStringExtra("DATE")}"
        // Parsed with the pattern "yyyy-MM", so the day within the month comes from parsing rather
        // than from the current date; year and month are then read from this calendar.
        calendar.timeInMillis = TimeUtils.string2Millis(date, "yyyy-MM")
        findViewById<MonthTitleView>(R.id.title_view).time = date
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
    }

    override fun init() {
        val backButton = findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.icon_back, 0)
        // Clicks within 200 ms of the previous one are ignored
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(backButton) > 200L || backButton is Checkable) {
                ClickTimeUtil.setLastClickTime(backButton, currentTimeMillis)
                finish()
            }
        }
        findViewById<MonthTitleView>(R.id.title_view).setTopMargin()
        initDate()
        initPager()
        bindClickListeners()
        loadAdInto(findViewById<FrameLayout>(R.id.bannerView))
    }

    private fun bindClickListeners() {
        val overtimeButton = findViewById<ImageButton>(R.id.ib_month_overtime)
        overtimeButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(overtimeButton) > 200L || overtimeButton is Checkable) {
                ClickTimeUtil.setLastClickTime(overtimeButton, currentTimeMillis)
                findViewById<QMUIViewPager>(R.id.pager).currentItem = 0
            }
        }
        val wageButton = findViewById<ImageButton>(R.id.ib_month_wage)
        wageButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(wageButton) > 200L || wageButton is Checkable) {
                ClickTimeUtil.setLastClickTime(wageButton, currentTimeMillis)
                findViewById<QMUIViewPager>(R.id.pager).currentItem = 1
            }
        }
        val arrowLeft = findViewById<MonthTitleView>(R.id.title_view).ivArrowLeft
        arrowLeft.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(arrowLeft) > 200L || arrowLeft is Checkable) {
                ClickTimeUtil.setLastClickTime(arrowLeft, currentTimeMillis)
                // Pinning the day to 1 stops a day such as 31 from spilling into the next month,
                // and the lenient Calendar rolls month -1 back a year: year 2024 with month 0
                // becomes December 2023, so year is set to 2023 and month to 11.
                calendar.set(year, month - 1, 1)
                year = calendar.get(Calendar.YEAR)
                month = calendar.get(Calendar.MONTH)

                // The calendar is formatted back to "yyyy-MM", and the title's time is read back,
                // so both fragments receive exactly the text shown.
                findViewById<MonthTitleView>(R.id.title_view).time =
                    TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM")

                (fragments[0] as MonthOvertimeFragment).refreshData(findViewById<MonthTitleView>(R.id.title_view).time)
                (fragments[1] as MonthWageFragment).refreshData(findViewById<MonthTitleView>(R.id.title_view).time)
            }
        }
        val arrowRight = findViewById<MonthTitleView>(R.id.title_view).ivArrowRight
        arrowRight.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(arrowRight) > 200L || arrowRight is Checkable) {
                ClickTimeUtil.setLastClickTime(arrowRight, currentTimeMillis)
                // The step also rolls forward: month 11 plus 1 becomes January (0) of the
                // following year, and year is updated to match.
                calendar.set(year, month + 1, 1)
                year = calendar.get(Calendar.YEAR)
                month = calendar.get(Calendar.MONTH)

                findViewById<MonthTitleView>(R.id.title_view).time =
                    TimeUtils.millis2String(calendar.timeInMillis, "yyyy-MM")

                (fragments[0] as MonthOvertimeFragment).refreshData(findViewById<MonthTitleView>(R.id.title_view).time)
                (fragments[1] as MonthWageFragment).refreshData(findViewById<MonthTitleView>(R.id.title_view).time)
            }
        }
    }

    private fun initPager() {
        fragments.add(MonthOvertimeFragment(findViewById<MonthTitleView>(R.id.title_view).time))
        fragments.add(MonthWageFragment(findViewById<MonthTitleView>(R.id.title_view).time))
        findViewById<QMUIViewPager>(R.id.pager).adapter =
            FragmentAdapter(supportFragmentManager, fragments)
        // A limit equal to the fragment count keeps both pages retained instead of destroying the
        // one that is off screen.
        findViewById<QMUIViewPager>(R.id.pager).offscreenPageLimit = fragments.size
        findViewById<QMUIViewPager>(R.id.pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // The button icons depend only on the selected position, so both button taps (which
            // set currentItem) and swipes update the icons here; any position other than 0 is
            // treated as the wage page.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<ImageButton>(R.id.ib_month_overtime).setImageResource(R.mipmap.ic_month_overtime_selected)
                    findViewById<ImageButton>(R.id.ib_month_wage).setImageResource(R.mipmap.ic_month_wage_unselected)
                } else {
                    findViewById<ImageButton>(R.id.ib_month_overtime).setImageResource(R.mipmap.ic_month_overtime_unselected)
                    findViewById<ImageButton>(R.id.ib_month_wage).setImageResource(R.mipmap.ic_month_wage_selected)
                }
            }
        })
    }
}
