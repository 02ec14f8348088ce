package com.bz.ziti.diy.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import java.lang.reflect.ParameterizedType

/**
 * A full-screen popup over the view binding VB (a class with a static bind(View)) of the subclass's
 * layout; a tap on its dim area closes it.
 */
abstract class BaseBindingPopupWindow<VB : Any>(protected val context: Context) : PopupWindow(context) {
    protected val mBinding: VB

    init {
        val root = LayoutInflater.from(context).inflate(getLayoutId(), null)
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        @Suppress("UNCHECKED_CAST")
        mBinding = type.getMethod("bind", View::class.java).invoke(null, root) as VB
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        root.findViewById<View>(getDarkViewId()).setOnClickListener { dismiss() }
        initAnimStyle(context)
        initView()
    }

    abstract fun getLayoutId(): Int

    abstract fun getDarkViewId(): Int

    /** No window animation: the content itself slides (setAnimStyleDown). */
    open fun initAnimStyle(context: Context) {
        animationStyle = 0
    }

    /** The content slides down from the anchor. */
    fun setAnimStyleDown(context: Context, view: View) {
        view.startAnimation(TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f).apply { duration = 200 })
    }

    open fun initView() {}
}
