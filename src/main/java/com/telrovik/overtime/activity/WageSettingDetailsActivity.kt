/*
 * Wage details screen that keeps the monthly wage, the hourly wage and the 1.5x, 2x and 3x
 * overtime rates in step. The monthly wage arrives as the MONTH_WAGE extra from Launcher.start,
 * and fillWages computes the starting values. After that, two TextWatchers recompute the other
 * field and the rates whenever either wage field is edited. The top bar's back button finishes the
 * screen, and its right button hands off to SaveClickListener, which reads both fields back.
 */
package com.telrovik.overtime.activity

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Checkable
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.util.BigDecimalUtil
import com.telrovik.overtime.util.ClickTimeUtil
import kotlin.Pair
import kotlinx.android.synthetic.main.wage_setting_details_layout.*
import org.jetbrains.anko.startActivity

@SuppressLint("SetTextI18n")
class WageSettingDetailsActivity : AdActivity() {
    override fun getLayoutId(): Int {
        return R.layout.wage_setting_details_layout
    }

    /**
     * These hold the initial values from fillWages; the watchers read the views directly instead
     * of these fields.
     */
    private var monthWage = "0"                  //月基本工资
    private var hoursWage = "0"                  //小时工资
    /**
     * Each watcher detaches the other while it writes, so both must be assigned before either is
     * attached in bindWatchers.
     */
    private lateinit var monthWageWatcher: TextWatcher
    private lateinit var hoursWageWatcher: TextWatcher

    companion object Launcher {
        fun start(context: Context?, money: String) {
            // A null context silently skips the launch.
            if (context == null) {
                return
            }
            context.startActivity<WageSettingDetailsActivity>(Pair("MONTH_WAGE",money))
        }
    }

    override fun init() {
        topBar.setTitle("工资设定")
        val backButton = topBar.addLeftImageButton(R.mipmap.topbar_back, 0)
        backButton.setOnClickListener(
            BackClickListener(
                backButton,
                200, this
            )
        )
        val saveButton = topBar.addRightTextButton("确定", 1)
        saveButton.setOnClickListener(
            SaveClickListener(
                saveButton,
                200, this
            )
        )

        // Runs before bindWatchers so that filling the fields does not fire the watchers.
        fillWages()

        //绑定编辑监听
        bindWatchers()

        loadAdInto(bannerView)
    }

    @SuppressLint("SetTextI18n")
    private fun fillWages() {
        monthWage = "${intent.getStringExtra("MONTH_WAGE")}"
        // The hourly wage is monthly / 21.75 / 8: for example 8700 / 21.75 = 400 and 400 / 8 = 50,
        // which gives overtime rates of 75, 100 and 150. The exact digits depend on
        // BigDecimalUtil's rounding.
        hoursWage = BigDecimalUtil.div(BigDecimalUtil.div(monthWage, "21.75"), "8")

        et_month_wage.setText(monthWage)
        et_hours_wage.setText(hoursWage)

        tv_overtime_wage_150.setText(BigDecimalUtil.mul(hoursWage, "1.5"))
        tv_overtime_wage_200.setText(BigDecimalUtil.mul(hoursWage, "2"))
        tv_overtime_wage_300.setText(BigDecimalUtil.mul(hoursWage, "3"))
    }

    private fun bindWatchers() {

        monthWageWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                et_hours_wage.addTextChangedListener(hoursWageWatcher)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Removing hoursWageWatcher before writing the hourly field stops that write from
            // triggering a month update, which would set the month field again and loop.
            // afterTextChanged re-attaches it once this change is done.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                et_hours_wage.removeTextChangedListener(hoursWageWatcher)

                if (s.toString() != "") {
                    //月薪变化
                    val newHoursWage = BigDecimalUtil.div(
                        BigDecimalUtil.div(
                            s.toString().replace(",", ""),
                            "21.75"
                        ), "8"
                    )                                   //小时工资
                    et_hours_wage.setText(newHoursWage)
                    tv_overtime_wage_150.setText(BigDecimalUtil.mul(newHoursWage, "1.5"))
                    tv_overtime_wage_200.setText(BigDecimalUtil.mul(newHoursWage, "2"))
                    tv_overtime_wage_300.setText(BigDecimalUtil.mul(newHoursWage, "3"))
                } else {
                    // Clearing the monthly field clears the hourly field and shows 0.00 for every
                    // overtime rate.
                    et_hours_wage.setText("")
                    tv_overtime_wage_150.setText("0.00")
                    tv_overtime_wage_200.setText("0.00")
                    tv_overtime_wage_300.setText("0.00")
                }
            }

        }

        hoursWageWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                et_month_wage.addTextChangedListener(monthWageWatcher)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Mirrors the month watcher: it detaches monthWageWatcher and rebuilds the monthly
            // wage as hourly × 21.75 × 8, so 50 gives 8700. It then recomputes the rates from the
            // typed hourly value.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                et_month_wage.removeTextChangedListener(monthWageWatcher)

                if (s.toString() != "") {
                    //时薪变化
                    val newHoursWage = s.toString().replace(",", "")
                    val newMonthWage =
                        BigDecimalUtil.mul(BigDecimalUtil.mul(newHoursWage, "21.75"), "8")
                    et_month_wage.setText(newMonthWage)
                    tv_overtime_wage_150.text = BigDecimalUtil.mul(newHoursWage, "1.5")
                    tv_overtime_wage_200.text = BigDecimalUtil.mul(newHoursWage, "2")
                    tv_overtime_wage_300.text = BigDecimalUtil.mul(newHoursWage, "3")
                } else {
                    et_month_wage.setText("")
                    tv_overtime_wage_150.text = "0.00"
                    tv_overtime_wage_200.text = "0.00"
                    tv_overtime_wage_300.text = "0.00"
                }
            }

        }

        // Attached last, after fillWages has set the starting text.
        et_month_wage.addTextChangedListener(monthWageWatcher)
        et_hours_wage.addTextChangedListener(hoursWageWatcher)
    }

    class BackClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: WageSettingDetailsActivity
    ) :
        View.OnClickListener {

        /**
         * Finishes the details screen only, leaving WageSettingActivity underneath; taps within
         * the interval are ignored.
         */
        override fun onClick(view: View) {
            //getLastClickTime 多次点击事件间隔
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimeUtil.setLastClickTime(target, currentClickTime)
            } else
                return

            activity.finish()
        }
    }
}
