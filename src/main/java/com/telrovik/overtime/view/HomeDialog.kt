/*
 * Shows a non-cancelable modal with buy and close image buttons, each of which calls an optional
 * listener and then dismisses the dialog. While open, it also listens on the default EventBus for
 * a DialogDismissEvent, which closes it.
 */
package com.telrovik.overtime.view

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.telrovik.overtime.R
import com.telrovik.overtime.util.DialogDismissEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeDialog(
  context: Context,
  private var mListener: VipTipListener?
) : Dialog(context, R.style.dialog) {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.layout_home_dialog)
    setWidth()
    setCanceledOnTouchOutside(false)
    // Outside taps and the back key don't close the dialog. Only the two buttons or a
    // DialogDismissEvent do.
    setCancelable(false)
    initEvent()
    // The check avoids registering twice, because EventBus throws if an already registered
    // subscriber is registered again.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  // Closing the dialog, by a button or a DialogDismissEvent, ends its subscription.
  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
  }

  companion object {
    fun showVipDialog(
      context: Context,
      listener: VipTipListener?
    ) {
      HomeDialog(context, listener).show()
    }
  }

  private fun initEvent() {
    findViewById<QMUIAlphaImageButton>(R.id.ivBuy).apply {
      setOnClickListener {
        // With a null listener the callback is skipped, but the dialog still dismisses.
        mListener?.doBuy()
        dismiss()
      }
    }
    findViewById<QMUIAlphaImageButton>(R.id.ivClose).apply {
      setOnClickListener {
        mListener?.doClose()
        dismiss()
      }
    }
  }

  // Sizes the dialog to 63% of the screen width.
  private fun setWidth() {
    val display = window?.windowManager?.defaultDisplay
    val lp = window?.attributes
    val size = Point()
    display?.getSize(size)
    // For example, a 1080-pixel-wide display gives 680.4, which toInt truncates to 680.
    val width = size.x * 0.63
    lp?.width = width.toInt()
    window?.attributes = lp
  }

  /**
   * MAIN delivery runs dismiss on the UI thread even when the event is posted from a background
   * thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onDialogDismiss(event: DialogDismissEvent) {
    this.dismiss()
  }

  interface VipTipListener {
    fun doBuy()
    fun doClose()
  }
}
