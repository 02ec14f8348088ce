/*
 * Base bottom-sheet dialog in which subclasses supply the layout and view setup. Hooks control
 * dragging, peek height, fixed height and outside-touch dismissal. onCreate sets the content
 * layout before initView, so initView can find its views. onStart first tunes the sheet behaviour,
 * then sizes the window to full width, with its height from getPeekHeight, and anchors it to the
 * bottom.
 */
package com.bz.ziti.diy.base

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class BaseBottomSheetDialog protected constructor(context: Context) : BottomSheetDialog(context) {

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected open fun isDraggable(): Boolean {
        return false
    }

    /**
     * By default the window fills the height and setupBottomSheet skips the sheet tuning.
     */
    protected open fun getPeekHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    protected open fun isHeightFixed(): Boolean {
        return true
    }

    protected open fun shouldCancelOnTouchOutside(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
    }

    override fun onStart() {
        super.onStart()
        setupBottomSheet()

        val window = window

        if (null != window) {
            // 设置BottomSheetDialog的最大宽高以及方向
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getPeekHeight())
            window.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
            setCanceledOnTouchOutside(shouldCancelOnTouchOutside())
            // The same flag drives both calls, so by default neither an outside tap nor the back
            // key dismisses the dialog.
            setCancelable(shouldCancelOnTouchOutside())
        }
    }

    /**
     * 设置底部弹窗的位置及滑动属性
     */
    private fun setupBottomSheet() {
        val peekHeightValue = getPeekHeight()
        // MATCH_PARENT is negative, so the default skips tuning. Only a positive pixel height is
        // used: for example, 800 sets the peek to 800 and, when isHeightFixed is true, the
        // container height to 800.
        if (peekHeightValue > 0) {
            val containerLayout = findViewById<View>(R.id.design_bottom_sheet)

            if (null != containerLayout) {
                val behavior = BottomSheetBehavior.from(containerLayout)
                behavior.isDraggable = isDraggable()
                behavior.setPeekHeight(peekHeightValue)
                // Sets the sheet's maximum width to the full screen width in pixels.
                behavior.setMaxWidth(Resources.getSystem().displayMetrics.widthPixels)

                val layoutParams = containerLayout.layoutParams

                if (isHeightFixed()) {
                    layoutParams.height = peekHeightValue
                }

                // Assigning the params back is what applies the changed height to the container.
                containerLayout.layoutParams = layoutParams
            }
        }
    }
}
