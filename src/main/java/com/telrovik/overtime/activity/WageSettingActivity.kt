/*
 * First wage setting screen: it prefills the monthly wage from the last stored BasisModel. Its
 * confirm button passes the cleaned amount to WageSettingDetailsActivity, which does the hourly
 * and overtime math and saves. Both buttons use the same time-stamp throttle, kept per view by
 * ClickTimeUtil.
 */
package com.telrovik.overtime.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.Checkable
import com.blankj.utilcode.util.ToastUtils
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.entity.BasisModel
import com.telrovik.overtime.util.ClickTimeUtil
import kotlinx.android.synthetic.main.wage_setting_layout.*
import org.litepal.LitePal

@SuppressLint("SetTextI18n")
class WageSettingActivity : AdActivity() {

    override fun getLayoutId(): Int {
        return R.layout.wage_setting_layout
    }

    override fun init() {

        topBar.setTitle("工资设定")
        val backButton = topBar.addLeftImageButton(R.mipmap.topbar_back, 0)
        backButton.setOnClickListener(BackClickListener(backButton, 200, this))

        ib_confirm.setOnClickListener(NextClickListener(ib_confirm, 200, this))

        // findLast returns null when nothing has been saved yet, which leaves the field empty.
        LitePal.findLast(BasisModel::class.java)?.let {
            et_month_wage.setText(it.monthWage)
        }

        loadAdInto(bannerView)
    }

    /**
     * Opens the details screen with the entered monthly wage; an empty field only shows a toast
     * and does not navigate.
     */
    class NextClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: WageSettingActivity
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            //getLastClickTime 多次点击事件间隔
            val currentClickTime = System.currentTimeMillis()
            // Clicks within 200 ms of the last accepted one on this button are dropped, so a fast
            // double tap launches the details screen once.
            if (currentClickTime - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {
                ClickTimeUtil.setLastClickTime(target, currentClickTime)
            } else
                return

            val monthWageText = activity.et_month_wage.text.toString()

            if (monthWageText == "") {
                ToastUtils.showShort("请输入月基本工资")
            } else {
                // Commas are stripped and a trailing dot removed, so "8,700." becomes "8700",
                // because the details screen does arithmetic on this string.
                var monthWage = monthWageText.replace(",", "")
                if (monthWage.endsWith(".")) {
                    monthWage = monthWage.replace(".", "")
                }

                WageSettingDetailsActivity.Launcher.start(activity.mContext, monthWage)
            }
        }
    }

    /**
     * Closes this screen through the same throttle, ignoring repeat taps within the interval.
     */
    class BackClickListener(
        private val target: View,
        private val interval: Long,
        private val activity: WageSettingActivity
    ) :
        View.OnClickListener {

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
