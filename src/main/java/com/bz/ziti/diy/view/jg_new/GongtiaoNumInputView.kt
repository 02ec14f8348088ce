/*
 * Shows a bottom-sheet keypad that builds a decimal number as a string and hands the chosen value
 * to a listener set by the caller. The string currentNum is the only state. Every key handler
 * edits it, then changeText copies it into the display view, so the display always shows the last
 * accepted edit. Digit keys append or replace, the delete key trims, and the point key adds one
 * separator. The two preset keys and the confirm key finish input: they dismiss the popup and then
 * call onTime on the listener, which should be attached with addOnCallBack before the popup is
 * used.
 */
package com.bz.ziti.diy.view.jg_new

import android.content.Context
import android.icu.math.BigDecimal
import android.os.Build
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.bz.ziti.diy.R
import com.telrovik.overtime.util.ClickTimeUtil
import com.lxj.xpopup.core.BottomPopupView
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView

/**
 * currentNum is the value shown when the popup is created. The confirm key always parses it with
 * BigDecimal, and the digit keys parse it whenever it has no point, so a starting value that
 * BigDecimal cannot parse makes those keys throw.
 */
class GongtiaoNumInputView(
    context: Context,
    var currentNum: String = "0"
) : BottomPopupView(context) {

    /**
     * Receives the final value as the displayed string, for example "0.5", "1" or "12.25". A
     * trailing point is removed only on the confirm path.
     */
    interface OnCallBack{
        fun onTime(time: String)
    }

    /**
     * Stays null until addOnCallBack runs. Each finishing key checks it first, so with no listener
     * those keys only close the popup.
     */
    var onCallBack: OnCallBack? = null
    /**
     * Stores the listener and returns this popup so the call can be chained onto construction.
     */
    fun addOnCallBack(onCallBack: OnCallBack): GongtiaoNumInputView{
        this.onCallBack = onCallBack
        return this
    }

    /**
     * Looks the display view up on every call and writes the whole string, so it relies on the
     * layout already being inflated. Its first call comes from onCreate.
     */
    fun changeText(){
        findViewById<TextView>(R.id.num_input_tv).text = this.currentNum
    }

    /**
     * The returned layout must contain every id looked up in onCreate and changeText, since each
     * lookup result is used without a null check.
     */
    override fun getImplLayoutId(): Int {
        return com.telrovik.overtime.R.layout.pop_gongtian_input
    }

    /**
     * The android.icu classes, including the BigDecimal used by every key here, exist only from
     * API 24, which this annotation requires.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate() {
        // Shows the starting currentNum before any key is wired, for example "0" for the default.
        changeText()
        val mCloseIm = findViewById<ImageView>(R.id.close_im)
        mCloseIm.setOnClickListener {
            // ignore repeated clicks within 200 ms
            var currentTimeMillis = System.currentTimeMillis()
            // A Checkable view bypasses the 200 ms guard. The same guard, keyed per view through
            // ClickTimeUtil, wraps every key below.
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mCloseIm) > 200L || mCloseIm is Checkable) {
                ClickTimeUtil.setClickTime(mCloseIm, currentTimeMillis)
                // Closing here never calls onTime, so the caller receives no value.
                dismiss()
            }
        }
        // Backspace removes the last character, including a point, and falls back to "0" once one
        // character or fewer remain, so the string is never left empty. Trace: "12.5" gives "12.",
        // then "12", then "1", then "0", and "0" stays "0".
        val mDeleteIm = findViewById<ImageView>(R.id.delete_im)
        mDeleteIm.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mDeleteIm) > 200L || mDeleteIm is Checkable) {
                ClickTimeUtil.setClickTime(mDeleteIm, currentTimeMillis)
                if (currentNum.isNotEmpty() && currentNum.length > 1){
                    currentNum = currentNum.substring(0, currentNum.length-1)
                }else{
                    currentNum = "0"
                }
                changeText()
            }
        }
        // Preset key. It replaces whatever was typed with "0.5", refreshes the display, closes the
        // popup and only then passes the value to the listener. It skips the zero check that the
        // confirm key applies.
        val mHalfGongBt = findViewById<QMUIAlphaTextView>(R.id.btn_half_gong)
        mHalfGongBt.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mHalfGongBt) > 200L || mHalfGongBt is Checkable) {
                ClickTimeUtil.setClickTime(mHalfGongBt, currentTimeMillis)
                currentNum = "0.5"
                changeText()
                dismiss()
                if (onCallBack != null){
                    onCallBack!!.onTime(currentNum)
                }
            }
        }
        // Same flow as the half preset, with the fixed value "1".
        val m1GongBt = findViewById<QMUIAlphaTextView>(R.id.btn_1_gong)
        m1GongBt.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(m1GongBt) > 200L || m1GongBt is Checkable) {
                ClickTimeUtil.setClickTime(m1GongBt, currentTimeMillis)
                currentNum = "1"
                changeText()
                dismiss()
                if (onCallBack != null){
                    onCallBack!!.onTime(currentNum)
                }
            }
        }
        // Digit key 1. Keys 2 to 9 below repeat these steps with their own digit, and key 0
        // repeats them as well, so any rule change has to be made in every copy.
        val mBtn1 = findViewById<Button>(R.id.bt1)
        mBtn1.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mBtn1) > 200L || mBtn1 is Checkable) {
                ClickTimeUtil.setClickTime(mBtn1, currentTimeMillis)
                // The digit is appended when the string already holds a point or is above zero.
                // Otherwise the start value "0" is replaced, so "0" becomes "1" rather than "01".
                // The contains check runs first, so a string such as "0." is never parsed here.
                if (currentNum.contains(".") || BigDecimal(currentNum) > BigDecimal.ZERO){
                    // newNum is only a candidate. currentNum changes only after both checks below
                    // pass.
                    val newNum = "$currentNum"+"1"
                    if (newNum.contains(".")){
                        // This difference is the number of digits after the point plus one, so
                        // more than two decimals are refused with a toast. Example: "1.25" plus
                        // "1" gives "1.251", where 5 − 1 = 4 > 3, so it is refused. "1.2" plus "1"
                        // gives "1.21", where 4 − 1 = 3, so it is kept.
                        if ((newNum.length-newNum.indexOf("."))>3){
                            Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    // Upper bound. "999" plus "1" gives "9991", which exceeds 999.99 and is
                    // refused with a toast, leaving currentNum unchanged. "99.9" plus "1" gives
                    // "99.91" and is kept.
                    if (BigDecimal(newNum).toFloat()>999.99){
                        Toast.makeText(context, "最大值不能超过999.99", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }else{
                        // Builds the same string as newNum, which has passed both checks.
                        currentNum = "$currentNum"+"1"
                    }
                }else{
                    // Reached only from a value of zero without a point, such as the default "0".
                    currentNum = "1"
                }
                // Runs after either branch. The refused paths return before it, so the display
                // keeps its previous value.
                changeText()
            }
        }
        // Same rules as key 1 with digit 2: "0" becomes "2" and "3.4" becomes "3.42".
        val mBtn2 = findViewById<Button>(R.id.bt2)
        mBtn2.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mBtn2) > 200L || mBtn2 is Checkable) {
                ClickTimeUtil.setClickTime(mBtn2, currentTimeMillis)
                if (currentNum.contains(".") || BigDecimal(currentNum) > BigDecimal.ZERO){
                    val newNum = "$currentNum"+"2"
                    if (newNum.contains(".")){
                        if ((newNum.length-newNum.indexOf("."))>3){
                            Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    if (BigDecimal(newNum).toFloat()>999.99){
                        Toast.makeText(context, "最大值不能超过999.99", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }else{
                        currentNum = "$currentNum"+"2"
                    }
                }else{
                    currentNum = "2"
                }
                changeText()
            }
        }
        // Same rules with digit 3: "0.33" plus "3" is refused by the two-decimal limit.
        val mBtn3 = findViewById<Button>(R.id.bt3)
        mBtn3.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mBtn3) > 200L || mBtn3 is Checkable) {
                ClickTimeUtil.setClickTime(mBtn3, currentTimeMillis)
                if (currentNum.contains(".") || BigDecimal(currentNum) > BigDecimal.ZERO){
                    val newNum = "$currentNum"+"3"
                    if (newNum.contains(".")){
                        if ((newNum.length-newNum.indexOf("."))>3){
                            Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    if (BigDecimal(newNum).toFloat()>999.99){
                        Toast.makeText(context, "最大值不能超过999.99", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }else{
                        currentNum = "$currentNum"+"3"
                    }
                }else{
                    currentNum = "3"
                }
                changeText()
            }
        }
        // Same rules with digit 4: "999" plus "4" is refused by the 999.99 limit.
        val mBtn4 = findViewById<Button>(R.id.bt4)
        mBtn4.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mBtn4) > 200L || mBtn4 is Checkable) {
                ClickTimeUtil.setClickTime(mBtn4, currentTimeMillis)
                if (currentNum.contains(".") || BigDecimal(currentNum) > BigDecimal.ZERO){
                    val newNum = "$currentNum"+"4"
                    if (newNum.contains(".")){
                        if ((newNum.length-newNum.indexOf("."))>3){
                            Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    if (BigDecimal(newNum).toFloat()>999.99){
                        Toast.makeText(context, "最大值不能超过999.99", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }else{
                        currentNum = "$currentNum"+"4"
                    }
                }else{
                    currentNum = "4"
                }
                changeText()
            }
        }
        // Same rules with digit 5: "0." becomes "0.5".
        val mBtn5 = findViewById<Button>(R.id.bt5)
        mBtn5.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mBtn5) > 200L || mBtn5 is Checkable) {
                ClickTimeUtil.setClickTime(mBtn5, currentTimeMillis)
                if (currentNum.contains(".") || BigDecimal(currentNum) > BigDecimal.ZERO){
                    val newNum = "$currentNum"+"5"
                    if (newNum.contains(".")){
                        if ((newNum.length-newNum.indexOf("."))>3){
                            Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    if (BigDecimal(newNum).toFloat()>999.99){
                        Toast.makeText(context, "最大值不能超过999.99", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }else{
                        currentNum = "$currentNum"+"5"
                    }
                }else{
                    currentNum = "5"
                }
                changeText()
            }
        }
        // Same rules with digit 6.
        val mBtn6 = findViewById<Button>(R.id.bt6)
        mBtn6.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mBtn6) > 200L || mBtn6 is Checkable) {
                ClickTimeUtil.setClickTime(mBtn6, currentTimeMillis)
                if (currentNum.contains(".") || BigDecimal(currentNum) > BigDecimal.ZERO){
                    val newNum = "$currentNum"+"6"
                    if (newNum.contains(".")){
                        if ((newNum.length-newNum.indexOf("."))>3){
                            Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    if (BigDecimal(newNum).toFloat()>999.99){
                        Toast.makeText(context, "最大值不能超过999.99", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }else{
                        currentNum = "$currentNum"+"6"
                    }
                }else{
                    currentNum = "6"
                }
                changeText()
            }
        }
        // Same rules with digit 7.
        val mBtn7 = findViewById<Button>(R.id.bt7)
        mBtn7.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mBtn7) > 200L || mBtn7 is Checkable) {
                ClickTimeUtil.setClickTime(mBtn7, currentTimeMillis)
                if (currentNum.contains(".") || BigDecimal(currentNum) > BigDecimal.ZERO){
                    val newNum = "$currentNum"+"7"
                    if (newNum.contains(".")){
                        if ((newNum.length-newNum.indexOf("."))>3){
                            Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    if (BigDecimal(newNum).toFloat()>999.99){
                        Toast.makeText(context, "最大值不能超过999.99", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }else{
                        currentNum = "$currentNum"+"7"
                    }
                }else{
                    currentNum = "7"
                }
                changeText()
            }
        }
        // Same rules with digit 8.
        val mBtn8 = findViewById<Button>(R.id.bt8)
        mBtn8.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mBtn8) > 200L || mBtn8 is Checkable) {
                ClickTimeUtil.setClickTime(mBtn8, currentTimeMillis)
                if (currentNum.contains(".") || BigDecimal(currentNum) > BigDecimal.ZERO){
                    val newNum = "$currentNum"+"8"
                    if (newNum.contains(".")){
                        if ((newNum.length-newNum.indexOf("."))>3){
                            Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    if (BigDecimal(newNum).toFloat()>999.99){
                        Toast.makeText(context, "最大值不能超过999.99", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }else{
                        currentNum = "$currentNum"+"8"
                    }
                }else{
                    currentNum = "8"
                }
                changeText()
            }
        }
        // Same rules with digit 9: "99" becomes "999", and a further 9 is refused.
        val mBtn9 = findViewById<Button>(R.id.bt9)
        mBtn9.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mBtn9) > 200L || mBtn9 is Checkable) {
                ClickTimeUtil.setClickTime(mBtn9, currentTimeMillis)
                if (currentNum.contains(".") || BigDecimal(currentNum) > BigDecimal.ZERO){
                    val newNum = "$currentNum"+"9"
                    if (newNum.contains(".")){
                        if ((newNum.length-newNum.indexOf("."))>3){
                            Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    if (BigDecimal(newNum).toFloat()>999.99){
                        Toast.makeText(context, "最大值不能超过999.99", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }else{
                        currentNum = "$currentNum"+"9"
                    }
                }else{
                    currentNum = "9"
                }
                changeText()
            }
        }
        val mBtn0 = findViewById<Button>(R.id.bt0)
        mBtn0.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mBtn0) > 200L || mBtn0 is Checkable) {
                ClickTimeUtil.setClickTime(mBtn0, currentTimeMillis)
                // Zero keeps the same "." first rule, decimal limit and maximum, e.g. "1.2" gives
                // "1.20". From "0" it stays "0".
                if (currentNum.contains(".") || BigDecimal(currentNum) > BigDecimal.ZERO){
                    val newNum = "$currentNum"+"0"
                    if (newNum.contains(".")){
                        if ((newNum.length-newNum.indexOf("."))>3){
                            Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                    if (BigDecimal(newNum).toFloat()>999.99){
                        Toast.makeText(context, "最大值不能超过999.99", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // There is no else branch here, but both refusals above return first, so this
                    // matches the other keys.
                    currentNum = "$currentNum"+"0"
                }else{
                    currentNum = "0"
                }
                changeText()
            }
        }
        // Point key. It adds a separator only when none exists, so a second press changes nothing.
        // From "0" it gives "0.", and later digits append as decimals. It applies no limit of its
        // own, so "999" becomes "999.".
        val mBtnPoint = findViewById<Button>(R.id.btpoint)
        mBtnPoint.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mBtnPoint) > 200L || mBtnPoint is Checkable) {
                ClickTimeUtil.setClickTime(mBtnPoint, currentTimeMillis)
                if (!currentNum.contains(".")){
                    currentNum = "$currentNum"+"."
                }
                changeText()
            }
        }
        val mBTSure = findViewById<Button>(R.id.btsure)
        mBTSure.setOnClickListener {
            var currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getClickTime(mBTSure) > 200L || mBTSure is Checkable) {
                ClickTimeUtil.setClickTime(mBTSure, currentTimeMillis)
                // Confirm key. It accepts only a value above zero, so "0", "0.0" and "0.00" show a
                // toast and keep the popup open. A trailing point left by the point key is removed
                // before delivery. As with the presets, the popup closes before onTime runs.
                if (BigDecimal(currentNum).toFloat()>0f){
                    if (currentNum.endsWith(".")){
                        currentNum = currentNum.substring(0,currentNum.length-1)
                    }
                    dismiss()
                    if (onCallBack != null){
                        onCallBack!!.onTime(currentNum)
                    }
                }else{
                    // Nothing is sent and currentNum is kept, so the user can go on typing.
                    Toast.makeText(context, "请输入工天数", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
