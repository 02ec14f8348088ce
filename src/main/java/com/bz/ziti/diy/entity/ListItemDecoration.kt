/*
 * Draws a solid divider under each visible RecyclerView row. The constructor converts the line
 * height and left margin from dp to pixels once. getItemOffsets reserves that height below every
 * item, and onDrawOver paints a rectangle into the reserved gap, inset only on the left.
 */
package com.bz.ziti.diy.entity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.telrovik.overtime.R

class ListItemDecoration @JvmOverloads constructor(context: Context, color:Int = ContextCompat.getColor(context,
    R.color.divider), lineHeight:Int = 1, marginLeft:Int = 0) : RecyclerView.ItemDecoration() {

    private val mPaint: Paint = Paint()
    private var lineHeightPx = 1
    private var lineMarginLeft = 0


    init {
        mPaint.isAntiAlias = true
        mPaint.color = color

        lineHeightPx = dpToPx(context, lineHeight)
        lineMarginLeft = dpToPx(context, marginLeft)
    }

    /**
     * Rounds density times dp, so 1 dp at density 2.75 gives 3 px.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return Math.round(context.resources.displayMetrics.density * dp)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only the bottom offset is set, so the first row has no line above it.
        outRect.bottom = lineHeightPx
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Starts below the child's bottom margin, where the reserved offset lies.
            val top = child.bottom + params.bottomMargin
            val bottom = top + lineHeightPx
            val left = child.left + lineMarginLeft
            // The margin is added to left and then subtracted, so right always equals child.right.
            val right = left + child.width - lineMarginLeft
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), mPaint)
        }
    }
}
