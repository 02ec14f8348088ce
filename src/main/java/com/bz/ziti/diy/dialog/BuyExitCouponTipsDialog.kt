/*
 * Builds the dialog in onCreate: the coupons fill a horizontal list, a countdown starts from
 * remainMillis, and each button reports to the listener before dismissing.
 */
package com.bz.ziti.diy.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bz.ziti.diy.adapter.VipCouponAdapter
import com.telrovik.overtime.R
import com.telrovik.overtime.loginAndVip.model.VipActivityModel
import com.telrovik.overtime.view.countdowntime.CountDownTimerView

/**
 * Shown when a non-VIP user leaves the VIP centre while the sale gives coupons: the coupons and the
 * sale's time left; the buttons claim a coupon (doBuy) or leave (doClose), then close it.
 */
class BuyExitCouponTipsDialog(
    context: Context, private val couponData: VipActivityModel, private val remainMillis: Long,
    private val mListener: VipTipListener?
) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_exit_coupon_tips)
        setCanceledOnTouchOutside(false)
        // With back and outside taps disabled, only the two buttons close the dialog.
        setCancelable(false)
        val couponAdapter = VipCouponAdapter()
        findViewById<RecyclerView>(R.id.rvCoupon).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = couponAdapter
        }
        couponAdapter.setList(couponData.couponList)
        val downTimeView = findViewById<CountDownTimerView>(R.id.downTimeView)
        downTimeView.setDownTime(remainMillis)
        downTimeView.startDownTimer()
        // Dismissal stops the countdown, so it does not keep ticking after the dialog is gone.
        setOnDismissListener { downTimeView.cancelDownTimer() }
        findViewById<View>(R.id.tvReceive).setOnClickListener {
            // The listener is optional: when it is null, the button still closes the dialog.
            mListener?.doBuy()
            dismiss()
        }
        findViewById<View>(R.id.tvClose).setOnClickListener {
            mListener?.doClose()
            dismiss()
        }
    }

    /**
     * doBuy is called for the receive button and doClose for the close button, each before
     * dismiss().
     */
    interface VipTipListener {
        fun doClose()
        fun doBuy()
    }

    companion object {
        /**
         * Constructs and shows the dialog in one call; the caller supplies the time left in
         * milliseconds.
         */
        fun showDialog(context: Context, couponData: VipActivityModel, remainMillis: Long, listener: VipTipListener?) {
            BuyExitCouponTipsDialog(context, couponData, remainMillis, listener).show()
        }
    }
}
