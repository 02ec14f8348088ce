/*
 * A centered popup for editing the wage settings of a ProjectBean in one of two modes chosen by
 * type: type 1 shows the ll_dg section with an overtime switch, and any other value shows the
 * ll_bg section. onCreate sets the title and the visible sections, prefills the number fields from
 * the passed bean, and wires the cancel, sure, switch and delete clicks. The sure handler reads
 * each MaskNumberEditText's realNumber as a string, validates it, copies it into a fresh
 * ProjectBean and passes type and bean to the CallBack attached through addCallBack. setDgView
 * keeps the two overtime rows in step with the switch's selected state.
 */
package com.bz.ziti.diy.view.jg_new

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.icu.math.BigDecimal
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.bz.ziti.diy.R
import com.bz.ziti.diy.entity.ProjectBean
import com.telrovik.overtime.util.lastClickTime
import com.lxj.xpopup.core.CenterPopupView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import me.dkzwm.widget.fet.MaskNumberEditText

@SuppressLint("ViewConstructor")
class GjSetDialog(val content: Context, val type: Int, val projectBean: ProjectBean?) :
    CenterPopupView(content) {
    /**
     * Null until addCallBack is called; calls use ?. so the dialog still closes without one.
     */
    var callBack: CallBack? = null
    override fun getImplLayoutId(): Int {
        return com.telrovik.overtime.R.layout.dialog_gj_set
    }

    /**
     * Shows exactly one of the two overtime rows: ll_dg_gt when the switch is selected, ll_dg_xs
     * otherwise. Does nothing while ll_dg is hidden, as it is for types other than 1.
     */
    fun setDgView() {
        if (findViewById<LinearLayout>(R.id.ll_dg).visibility == View.VISIBLE) {
            if (findViewById<QMUIAlphaImageButton>(R.id.btn_switch).isSelected) {
                findViewById<LinearLayout>(R.id.ll_dg_xs).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_dg_gt).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_dg_xs).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_dg_gt).visibility = View.GONE
            }
        }
    }

    fun addCallBack(callBack: CallBack): GjSetDialog {
        this.callBack = callBack
        return this
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate() {
        // Each listener ignores repeated clicks within 200 ms
        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).text = "点工工价设置"
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_dg).visibility = View.VISIBLE

            // Sets the initial rows from the switch's starting selected state, before any prefill.
            setDgView()
            val switchButton = findViewById<QMUIAlphaImageButton>(R.id.btn_switch)
            switchButton.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - switchButton.lastClickTime > 200L || switchButton is Checkable) {
                    switchButton.lastClickTime = currentTimeMillis
                    // Flips the selected flag and then re-applies setDgView so the shown row
                    // matches it.
                    findViewById<QMUIAlphaImageButton>(R.id.btn_switch).isSelected =
                        !findViewById<QMUIAlphaImageButton>(R.id.btn_switch).isSelected
                    setDgView()
                }
            }


            if (projectBean != null) {
                findViewById<MaskNumberEditText>(R.id.hour_ed).setText(projectBean!!.hoursg)
                findViewById<MaskNumberEditText>(R.id.price_ed).setText(projectBean!!.priceg)
                findViewById<MaskNumberEditText>(R.id.dg_jb_price_ed).setText(projectBean!!.overtimeHourPrice)
                findViewById<MaskNumberEditText>(R.id.dg_jb_hour_ed).setText(projectBean!!.overtimeHoursg)
                // An overtimeType of 2 selects the switch by running the listener registered
                // above, which also updates the rows; that is why the listener is set before this
                // prefill.
                if (projectBean!!.overtimeType == 2) {
                    findViewById<QMUIAlphaImageButton>(R.id.btn_switch).performClick()
                }
            }
        } else {
            findViewById<TextView>(R.id.tv_title).text = "包工工价设置"
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_dg).visibility = View.GONE
            // Both overtime rows are hidden here as well, since setDgView does not touch them
            // while ll_dg is gone.
            findViewById<LinearLayout>(R.id.ll_dg_gt).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_dg_xs).visibility = View.GONE
            if (projectBean != null) {
                findViewById<MaskNumberEditText>(R.id.hour_ed).setText(projectBean!!.jobHoursg)
                findViewById<MaskNumberEditText>(R.id.price_ed).setText(projectBean!!.jobPriceg)
                findViewById<MaskNumberEditText>(R.id.bg_jb_price_ed).setText(projectBean!!.jobOvertimeHourPrice)

            }
        }


        val cancelView = findViewById<TextView>(R.id.action_cancel)
        cancelView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - cancelView.lastClickTime > 200L || cancelView is Checkable) {
                cancelView.lastClickTime = currentTimeMillis
                dismiss()
                callBack?.cancel()
            }
        }
        val sureView = findViewById<TextView>(R.id.action_sure)
        sureView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Inverted form of the same debounce: returns early when the click comes within 200 ms
            // on a view that is not Checkable.
            if (!(currentTimeMillis - sureView.lastClickTime > 200L || sureView is Checkable)) {
                return@setOnClickListener
            }
            sureView.lastClickTime = currentTimeMillis
            // A new bean, shadowing the constructor's projectBean, so the callback receives only
            // the fields set below for the current type, not the prefilled source object.
            val projectBean = ProjectBean()
            val hour = findViewById<MaskNumberEditText>(R.id.hour_ed).realNumber.toString()
            val price = findViewById<MaskNumberEditText>(R.id.price_ed).realNumber.toString()
            if (TextUtils.isEmpty(hour)) {
                Toast.makeText(content, "请输入上班的时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (BigDecimal(hour).toFloat() > 24) {
                Toast.makeText(content, "一天不能大于24小时", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (TextUtils.isEmpty(price)) {
                Toast.makeText(content, "请输入上班的工价", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (type == 1) {
                if (TextUtils.isEmpty(findViewById<MaskNumberEditText>(R.id.dg_jb_hour_ed).realNumber.toString())) {
                    Toast.makeText(content, "请填写加班按工天算规则，且必须大于0", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Overtime hours are capped by what remains of the day. With hour "8" the limit is
                // 24 - 8 = 16, so "16" passes, "16.5" is rejected, and the toast shows the 16.0
                // limit.
                if (BigDecimal(findViewById<MaskNumberEditText>(R.id.dg_jb_hour_ed).realNumber.toString()).toFloat() > (24 - BigDecimal(
                        hour
                    ).toFloat())
                ) {
                    Toast.makeText(content, "加班时间一天不能超过${24 - BigDecimal(hour).toFloat()}小时", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                projectBean.overtimeHoursg =
                    findViewById<MaskNumberEditText>(R.id.dg_jb_hour_ed).realNumber.toString()
                if (TextUtils.isEmpty(findViewById<MaskNumberEditText>(R.id.dg_jb_price_ed).realNumber.toString())) {
                    Toast.makeText(content, "请填写加班按小时算规则", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                projectBean.overtimeHourPrice =
                    findViewById<MaskNumberEditText>(R.id.dg_jb_price_ed).realNumber.toString()

                if (projectBean.overtimeHoursg.isNullOrEmpty()) {
                    Toast.makeText(content, "请填写加班按工天算规则，且必须大于0", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // A value that does not parse as a Double counts as 0.0, so it is rejected along
                // with zero and negative values.
                if ((projectBean.overtimeHoursg!!.toDoubleOrNull() ?: 0.0) <= 0) {
                    Toast.makeText(content, "请填写加班按工天算规则，且必须大于0", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (projectBean.overtimeHourPrice.isNullOrEmpty()) {
                    Toast.makeText(content, "请填写加班按小时算规则", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // overtimeType records the switch: 2 when selected, 1 otherwise, which is the same
                // value the prefill reads back.
                if (findViewById<QMUIAlphaImageButton>(R.id.btn_switch).isSelected) {
                    projectBean.overtimeType = 2
                } else {
                    projectBean.overtimeType = 1
                }
                projectBean.hoursg = hour
                projectBean.priceg = price
            } else {
                if (TextUtils.isEmpty(findViewById<MaskNumberEditText>(R.id.bg_jb_price_ed).realNumber.toString())) {
                    Toast.makeText(content, "请输入加班的工价", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Types other than 1 store hour and price in the job* fields instead of hoursg and
                // priceg.
                projectBean.jobPriceg = price
                projectBean.jobHoursg = hour
                projectBean.jobOvertimeHourPrice =
                    findViewById<MaskNumberEditText>(R.id.bg_jb_price_ed).realNumber.toString()
            }


            // The callback is invoked before dismiss, and only after every check for this type has
            // passed.
            callBack?.sure(type, projectBean)

            dismiss()
        }



        // ORs the underline and anti-alias flags into the existing paint flags, keeping any flags
        // that were already set.
        findViewById<QMUIAlphaTextView>(R.id.delete_tv).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG or findViewById<QMUIAlphaTextView>(R.id.delete_tv).paintFlags or Paint.ANTI_ALIAS_FLAG
        val deleteView = findViewById<QMUIAlphaTextView>(R.id.delete_tv)
        deleteView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - deleteView.lastClickTime > 200L || deleteView is Checkable) {
                deleteView.lastClickTime = currentTimeMillis
                // Delete only closes the dialog; neither CallBack method is called.
                dismiss()
            }
        }
    }

    /**
     * Implemented by the caller; sure receives the mode type together with the filled bean.
     */
    interface CallBack {
        fun sure(type: Int, bean: ProjectBean)
        fun cancel()
    }
}
