/*
 * Shows a centered popup for editing the wage settings held in a JgBean. `type` 1 uses the `ll_dg`
 * layout with its two overtime sections; any other value uses the `ll_bg` layout. onCreate picks
 * the visible layout, fills the fields from `jsbean` and wires the cancel, confirm and delete
 * buttons, each with a 200 ms repeat-click guard. The selected state of `btn_switch` is the one
 * piece of shared state: it chooses which overtime section shows and, on confirm, which
 * `overtimeType` is saved. Confirm copies `jsbean` into a new bean, checks the input, writes the
 * edited values and passes the bean to `callBack.sure`.
 */
package com.bz.ziti.diy.view.jg_new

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
import com.bz.ziti.diy.entity.JgBean
import com.telrovik.overtime.util.ClickTimeUtil
import com.lxj.xpopup.core.CenterPopupView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

import me.dkzwm.widget.fet.MaskNumberEditText

class JgEditDialog(val content: Context, val type: Int, val jsbean: JgBean?) : CenterPopupView(content) {

    /**
     * Set through addCallBack; while it is null, the buttons still dismiss the dialog but nobody
     * is notified.
     */
    var callBack: JgEditDialog.CallBack? = null


    /**
     * `cancel` runs after the cancel button has dismissed the dialog; `sure` receives the dialog's
     * `type` and the new bean before the dialog is dismissed.
     */
    interface CallBack {
        fun cancel()
        fun sure(type: Int, bean: JgBean)
    }

    override fun getImplLayoutId(): Int {
        return com.telrovik.overtime.R.layout.dialog_gj_set
    }

    /**
     * Does nothing unless `ll_dg` is visible, which onCreate only arranges for type 1. When it
     * does run, it shows exactly one of `ll_dg_gt` (switch selected) or `ll_dg_xs` (switch not
     * selected).
     */
    fun setDgView() {
        if (findViewById<LinearLayout>(R.id.ll_dg).visibility == View.VISIBLE) {
            val view = findViewById<QMUIAlphaImageButton>(R.id.btn_switch)
            if (view.isSelected) {

                findViewById<LinearLayout>(R.id.ll_dg_xs).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_dg_gt).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_dg_xs).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_dg_gt).visibility = View.GONE
            }
        }
    }
    /**
     * Returns the dialog itself, so the callback can be set in the same chain that builds the
     * dialog.
     */
    fun addCallBack(callBack: CallBack): JgEditDialog{
        this.callBack=callBack
        return this
    }
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate() {
        // Type 1 shows `ll_dg` and hides `ll_bg`. Every other value does the reverse and also
        // hides both overtime sections.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).setText("点工工价设置")
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_dg).visibility = View.VISIBLE
            // Must follow the line above that makes `ll_dg` visible; otherwise the guard in
            // setDgView skips the update.
            setDgView()
            findViewById<QMUIAlphaImageButton>(R.id.btn_switch).setOnClickListener { view ->
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated clicks within 200 ms
                if (currentTimeMillis - ClickTimeUtil.getClickTime(view) <= 200L && view !is Checkable) {
                return@setOnClickListener
             }
                ClickTimeUtil.setClickTime(view, currentTimeMillis)
                // Flips the switch's selected state, then redraws the sections so they match the
                // new state.
                findViewById<QMUIAlphaImageButton>(R.id.btn_switch).setSelected(!findViewById<QMUIAlphaImageButton>(R.id.btn_switch).isSelected)
                setDgView()
            }

            if (jsbean != null) {
                findViewById<MaskNumberEditText>(R.id.hour_ed).setText(jsbean.hoursg)
                findViewById<MaskNumberEditText>(R.id.price_ed).setText(jsbean.priceg)

                findViewById<MaskNumberEditText>(R.id.dg_jb_price_ed).setText(jsbean.overtimeHourPrice)
                findViewById<MaskNumberEditText>(R.id.dg_jb_hour_ed).setText(jsbean.overtimeHoursg)
                if (jsbean.overtimeType == 2) {
                    // performClick goes through the listener above, so the switch becomes selected
                    // and the sections swap. This keeps the stored `overtimeType` 2 in line with
                    // the selected state that confirm reads back.
                    findViewById<QMUIAlphaImageButton>(R.id.btn_switch).performClick()
                }

            }
        } else {
            findViewById<TextView>(R.id.tv_title).setText("包工工价设置")
            findViewById<LinearLayout>(R.id.ll_bg).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_dg).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_dg_gt).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_dg_xs).visibility = View.GONE

            if (jsbean != null) {
                findViewById<MaskNumberEditText>(R.id.hour_ed).setText(jsbean.jobHoursg)
                findViewById<MaskNumberEditText>(R.id.price_ed).setText(jsbean.jobPriceg)
                findViewById<MaskNumberEditText>(R.id.bg_jb_price_ed).setText(jsbean.jobOvertimeHourPrice)
            }

        }


        findViewById<TextView>(R.id.action_cancel).setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            // A click within 200 ms of the click time stored for this view is dropped, unless the
            // view is Checkable. For example, with a stored time of 1000, a click at 1150 is
            // ignored and a click at 1201 is accepted.
            if (currentTimeMillis - ClickTimeUtil.getClickTime(view) <= 200L && view !is Checkable) {
                return@setOnClickListener
            }
            ClickTimeUtil.setClickTime(view, currentTimeMillis)
            // Dismisses first and only then notifies the cancel callback.
            dismiss()
            callBack?.cancel()
        }
        findViewById<TextView>(R.id.action_sure).setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(view) <= 200L && view !is Checkable) {
                return@setOnClickListener
            }
            ClickTimeUtil.setClickTime(view, currentTimeMillis)

            // Builds a fresh bean and copies every field from `jsbean`, so values this dialog does
            // not edit pass through unchanged and `jsbean` itself is not modified.
            val jgBean= JgBean()
            jgBean.id=jsbean!!.id
            jgBean.projectId=jsbean.projectId
            jgBean.projectName=jsbean.projectName
            jgBean.workYear=jsbean.workYear
            jgBean.workMonth=jsbean.workMonth
            jgBean.workDay=jsbean.workDay
            jgBean.workDate=jsbean.workDate
            jgBean.priceg=jsbean.priceg
            jgBean.hoursg=jsbean.hoursg
            jgBean.overtimeType=jsbean.overtimeType
            jgBean.overtimeHoursg=jsbean.overtimeHoursg
            jgBean.overtimeWorkCount=jsbean.overtimeWorkCount
            jgBean.overtimeHourPrice=jsbean.overtimeHourPrice
            jgBean.overtimeHourCount=jsbean.overtimeHourCount
            jgBean.jobPriceg=jsbean.jobPriceg
            jgBean.jobHoursg=jsbean.jobHoursg
            jgBean.jobOvertimeHourPrice=jsbean.jobOvertimeHourPrice
            jgBean.workType=jsbean.workType
            jgBean.workCountType=jsbean.workCountType
            jgBean.workHourCount=jsbean.workHourCount
            jgBean.workWages=jsbean.workWages
            jgBean.workImg=jsbean.workImg
            jgBean.remark=jsbean.remark
            jgBean.jgType=jsbean.jgType
            jgBean.createTime=jsbean.createTime
            jgBean.isDelete=jsbean.isDelete
            jgBean.overtimeWorkType=jsbean.overtimeWorkType
            jgBean.welfare=jsbean.welfare
            jgBean.welfarePrice=jsbean.welfarePrice


            // Uses the fields' `realNumber` values turned into strings. Empty strings are caught
            // by the checks below before any BigDecimal parsing.
            val hourNum=findViewById<MaskNumberEditText>(R.id.hour_ed).realNumber.toString()
            val priceNum=findViewById<MaskNumberEditText>(R.id.price_ed).realNumber.toString()
            if(TextUtils.isEmpty(hourNum)){
                Toast.makeText(content,"请输入上班的时间",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val hours=BigDecimal(hourNum).toFloat()
            // Only more than 24 is rejected; exactly 24 hours is accepted.
            if(hours>24){
                Toast.makeText(content,"一天不能大于24小时",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if(TextUtils.isEmpty(priceNum)){
                Toast.makeText(content,"请输入上班的工价",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if(type == 1){
                if (TextUtils.isEmpty(findViewById<MaskNumberEditText>(R.id.dg_jb_hour_ed).realNumber.toString())) {
                    Toast.makeText(content, "请填写加班按工天算规则，且必须大于0", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val dgJbHourNum=BigDecimal(findViewById<MaskNumberEditText>(R.id.dg_jb_hour_ed).realNumber.toString()).toFloat()
                // Overtime may fill only the hours left in the day. With 8 work hours the limit is
                // 16, so 16 passes and 17 is rejected with a toast showing 16.0.
                if (dgJbHourNum>24-BigDecimal(hourNum).toFloat()) {
                    Toast.makeText(content, "加班时间一天不能超过${24-BigDecimal(hourNum).toFloat()}小时", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                jgBean.overtimeHoursg= findViewById<MaskNumberEditText>(R.id.dg_jb_hour_ed).realNumber.toString()
                if (TextUtils.isEmpty(findViewById<MaskNumberEditText>(R.id.dg_jb_price_ed).realNumber.toString())) {
                    Toast.makeText(content, "请填写加班按小时算规则", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                jgBean.overtimeHourPrice= findViewById<MaskNumberEditText>(R.id.dg_jb_price_ed).realNumber.toString()

                if (jgBean.overtimeHoursg.isNullOrEmpty()) {
                    Toast.makeText(content, "请填写加班按工天算规则，且必须大于0", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // A value that is not numeric counts as 0.0, so it fails along with "0" or any
                // negative value.
                if ((jgBean.overtimeHoursg?.toDoubleOrNull()?:0.0) <= 0) {
                    Toast.makeText(content, "请填写加班按工天算规则，且必须大于0", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (jgBean.overtimeHourPrice.isNullOrEmpty()) {
                    Toast.makeText(content, "请填写加班按小时算规则", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // Selected switch means overtime type 2; otherwise type 1, which matches how
                // onCreate restores the switch.
                if (findViewById<QMUIAlphaImageButton>(R.id.btn_switch).isSelected) {
                    jgBean.overtimeType = 2
                } else {
                    jgBean.overtimeType = 1
                }
                // Type 1 writes only the `hoursg` and `priceg` fields; the `job*` fields keep
                // their copied values.
                jgBean.hoursg=hourNum
                jgBean.priceg=priceNum
            }else{
                if (TextUtils.isEmpty(findViewById<MaskNumberEditText>(R.id.bg_jb_price_ed).realNumber.toString())) {
                    Toast.makeText(content, "请输入加班的工价", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // The other type writes only the `job*` fields, and `hoursg` and `priceg` keep
                // their copied values.
                jgBean.jobPriceg=priceNum
                jgBean.jobHoursg=hourNum
                jgBean.jobOvertimeHourPrice=findViewById<MaskNumberEditText>(R.id.bg_jb_price_ed).realNumber.toString()

            }
            // The callback receives the bean before the dialog is dismissed. If any check above
            // failed, the method returned early and the dialog stays open.
            callBack?.sure(type,jgBean)
            dismiss()
        }




        val deleteView = findViewById<QMUIAlphaTextView>(R.id.delete_tv)
        // Adds the underline and anti-alias flags to the flags already set, using `or`, so the
        // existing ones are kept.
        deleteView.paintFlags = deleteView.paintFlags or (Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        findViewById<QMUIAlphaTextView>(R.id.delete_tv).setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(view) <= 200L && view !is Checkable) {
                return@setOnClickListener
            }
            ClickTimeUtil.setClickTime(view, currentTimeMillis)
            // Only closes the dialog; no callback method is called for this button.
            dismiss()
        }
    }


}
