/*
 * Shows a bottom-sheet numeric keypad for entering an hour count as a decimal string. The string
 * is held in currentNum, and changeText redraws it into the display after every accepted key. All
 * ten digit keys share one rule chain: replace a zero placeholder, refuse a third decimal digit,
 * and refuse any value above 24. The point key adds at most one decimal point, and delete trims
 * the last character down to "0". The confirm key dismisses the popup and hands a positive value
 * to the OnCallBack registered through addOnCallBack.
 */
package com.bz.ziti.diy.view.jg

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
import com.telrovik.overtime.util.lastClickTime
import com.lxj.xpopup.core.BottomPopupView

/**
 * currentNum is the only state that every key handler reads and rewrites. The digit keys parse it
 * with BigDecimal, so a caller passing an initial value must give a numeric string such as "0" or
 * "7.5".
 */
class NumInputView(context: Context, var currentNum: String = "0") : BottomPopupView(context) {
    /**
     * Looks the display view up on every call instead of caching it, so it works only once the
     * popup's layout has been inflated. That is why its first call happens inside onCreate.
     */
    fun changeText() {
        findViewById<TextView>(R.id.num_input_tv).text = currentNum
    }

    /**
     * android.icu.math.BigDecimal exists only from API 24, and every digit and confirm handler
     * below parses currentNum with it.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate() {
        // Shows the value passed to the constructor before any key is pressed.
        changeText()

        // Every button ignores repeated clicks within 200 ms
        val closeView = findViewById<ImageView>(R.id.close_im)
        // Close dismisses without calling onCallBack, so the edited value is not delivered
        // anywhere.
        closeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The Checkable test lets a view of that kind through on every click, outside the 200
            // ms window; lastClickTime is stored per view, so each key has its own window.
            if (currentTimeMillis - closeView.lastClickTime > 200L || closeView is Checkable) {
                closeView.lastClickTime = currentTimeMillis
                dismiss()
            }
        }
        val deleteView = findViewById<ImageView>(R.id.delete_im)
        deleteView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - deleteView.lastClickTime > 200L || deleteView is Checkable) {
                deleteView.lastClickTime = currentTimeMillis
                // Trims one character per press: "1.5" becomes "1." and then "1". A one-character
                // value such as "7" falls back to "0" rather than an empty string, so the digit
                // keys still parse a number on the next press.
                if (currentNum.length > 1) {
                    currentNum = currentNum.substring(0, currentNum.length - 1)
                } else {
                    currentNum="0"
                }
                changeText()
            }
        }
        val bt1 = findViewById<Button>(R.id.bt1)
        // Digit key 1. Keys 2 through 0 below repeat the same three checks with their own digit,
        // in the same order.
        bt1.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - bt1.lastClickTime > 200L || bt1 is Checkable) {
                bt1.lastClickTime = currentTimeMillis
                // A value with no point that is zero or less, in practice the "0" placeholder, is
                // replaced rather than appended to, so "0" becomes "1" instead of "01". Once a
                // point exists, as in "0.", this branch is skipped and the digit is appended.
                if (!currentNum.contains(".") && BigDecimal(currentNum).compareTo(BigDecimal.ZERO) <= 0) {
                    currentNum = "1"
                } else if ((currentNum + "1").contains(".") && (currentNum + "1").length - (currentNum + "1").indexOf(".") > 3) {
                    Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (BigDecimal(currentNum + "1").toFloat() > 24) {
                    Toast.makeText(context, "不能大于24小时", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    // Reached only after both checks pass, so a value built from these keys keeps
                    // at most two decimals and stays at or below 24.
                    currentNum += "1"
                }
                changeText()
            }
        }
        // Same rule chain as key 1, using digit 2; the wrapped condition is the same decimal-count
        // test.
        val bt2 = findViewById<Button>(R.id.bt2)
        bt2.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - bt2.lastClickTime > 200L || bt2 is Checkable) {
                bt2.lastClickTime = currentTimeMillis
                if (!currentNum.contains(".") && BigDecimal(currentNum).compareTo(BigDecimal.ZERO) <= 0) {
                    currentNum = "2"
                } else if ((currentNum + "2").contains(".") && (currentNum + "2").length - (currentNum + "2").indexOf(
                        "."
                    ) > 3
                ) {
                    Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (BigDecimal(currentNum + "2").toFloat() > 24) {
                    Toast.makeText(context, "不能大于24小时", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    currentNum += "2"
                }
                changeText()
            }
        }
        val bt3 = findViewById<Button>(R.id.bt3)
        bt3.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - bt3.lastClickTime > 200L || bt3 is Checkable) {
                bt3.lastClickTime = currentTimeMillis
                if (!currentNum.contains(".") && BigDecimal(currentNum).compareTo(BigDecimal.ZERO) <= 0) {
                    currentNum = "3"
                } else if ((currentNum + "3").contains(".") && (currentNum + "3").length - (currentNum + "3").indexOf(
                        "."
                    ) > 3
                ) {
                    Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (BigDecimal(currentNum + "3").toFloat() > 24) {
                    Toast.makeText(context, "不能大于24小时", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    currentNum += "3"
                }
                changeText()
            }
        }
        val bt4 = findViewById<Button>(R.id.bt4)
        bt4.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - bt4.lastClickTime > 200L || bt4 is Checkable) {
                bt4.lastClickTime = currentTimeMillis
                if (!currentNum.contains(".") && BigDecimal(currentNum).compareTo(BigDecimal.ZERO) <= 0) {
                    currentNum = "4"
                } else if ((currentNum + "4").contains(".") && (currentNum + "4").length - (currentNum + "4").indexOf(
                        "."
                    ) > 3
                ) {
                    Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (BigDecimal(currentNum + "4").toFloat() > 24) {
                    Toast.makeText(context,"不能大于24小时", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    currentNum += "4"
                }
                changeText()
            }
        }
        val bt5 = findViewById<Button>(R.id.bt5)
        bt5.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - bt5.lastClickTime > 200L || bt5 is Checkable) {
                bt5.lastClickTime = currentTimeMillis
                if (!currentNum.contains(".") && BigDecimal(currentNum).compareTo(BigDecimal.ZERO) <= 0) {
                    currentNum = "5"
                } else if ((currentNum + "5").contains(".") && (currentNum + "5").length - (currentNum + "5").indexOf(
                        "."
                    ) > 3
                ) {
                    Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (BigDecimal(currentNum + "5").toFloat() > 24) {
                    Toast.makeText(context, "不能大于24小时", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    currentNum += "5"
                }
                changeText()
            }
        }
        val bt6 = findViewById<Button>(R.id.bt6)
        bt6.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - bt6.lastClickTime > 200L || bt6 is Checkable) {
                bt6.lastClickTime = currentTimeMillis
                if (!currentNum.contains(".") && BigDecimal(currentNum).compareTo(BigDecimal.ZERO) <= 0) {
                    currentNum = "6"
                } else if ((currentNum + "6").contains(".") && (currentNum + "6").length - (currentNum + "6").indexOf(
                        "."
                    ) > 3
                ) {
                    Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (BigDecimal(currentNum + "6").toFloat() > 24) {
                    Toast.makeText(context, "不能大于24小时", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    currentNum += "6"
                }
                changeText()
            }
        }
        val bt7 = findViewById<Button>(R.id.bt7)
        bt7.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - bt7.lastClickTime > 200L || bt7 is Checkable) {
                bt7.lastClickTime = currentTimeMillis
                if (!currentNum.contains(".") && BigDecimal(currentNum).compareTo(BigDecimal.ZERO) <= 0) {
                    currentNum = "7"
                } else if ((currentNum + "7").contains(".") && (currentNum + "7").length - (currentNum + "7").indexOf(
                        "."
                    ) > 3
                ) {
                    Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (BigDecimal(currentNum + "7").toFloat() > 24) {
                    Toast.makeText(context, "不能大于24小时", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    currentNum += "7"
                }
                changeText()
            }
        }
        val bt8 = findViewById<Button>(R.id.bt8)
        bt8.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - bt8.lastClickTime > 200L || bt8 is Checkable) {
                bt8.lastClickTime = currentTimeMillis
                if (!currentNum.contains(".") && BigDecimal(currentNum).compareTo(BigDecimal.ZERO) <= 0) {
                    currentNum = "8"
                } else if ((currentNum + "8").contains(".") && (currentNum + "8").length - (currentNum + "8").indexOf(
                        "."
                    ) > 3
                ) {
                    Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (BigDecimal(currentNum + "8").toFloat() > 24) {
                    Toast.makeText(context, "不能大于24小时", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    currentNum += "8"
                }
                changeText()
            }
        }
        val bt9 = findViewById<Button>(R.id.bt9)
        bt9.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - bt9.lastClickTime > 200L || bt9 is Checkable) {
                bt9.lastClickTime = currentTimeMillis
                if (!currentNum.contains(".") && BigDecimal(currentNum).compareTo(BigDecimal.ZERO) <= 0) {
                    currentNum = "9"
                } else if ((currentNum + "9").contains(".") && (currentNum + "9").length - (currentNum + "9").indexOf(
                        "."
                    ) > 3
                ) {
                    Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (BigDecimal(currentNum + "9").toFloat() > 24) {
                    Toast.makeText(context, "不能大于24小时", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    currentNum += "9"
                }
                changeText()
            }
        }
        // On "0" the first branch sets "0" again, so pressing zero repeatedly never stacks zeros
        // in front. After a point, as in "1.", zeros append normally and give "1.0" and then
        // "1.00".
        val bt0 = findViewById<Button>(R.id.bt0)
        bt0.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - bt0.lastClickTime > 200L || bt0 is Checkable) {
                bt0.lastClickTime = currentTimeMillis
                if (!currentNum.contains(".") && BigDecimal(currentNum).compareTo(BigDecimal.ZERO) <= 0) {
                    currentNum = "0"
                } else if ((currentNum + "0").contains(".") && (currentNum + "0").length - (currentNum + "0").indexOf(
                        "."
                    ) > 3
                ) {
                    Toast.makeText(context, "最多只能输入2位小数", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else if (BigDecimal(currentNum + "0").toFloat() > 24) {
                    Toast.makeText(context, "不能大于24小时", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    currentNum += "0"
                }
                changeText()
            }
        }
        val btPoint = findViewById<Button>(R.id.btpoint)
        // Point key: it is throttled like the others but skips the digit checks, since a point
        // alone adds no decimal digit and no value.
        btPoint.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - btPoint.lastClickTime > 200L || btPoint is Checkable) {
                btPoint.lastClickTime = currentTimeMillis
                // A second point is ignored. "0" becomes "0.", so typing the point first keeps the
                // leading zero instead of producing ".".
                if (!currentNum.contains(".")) currentNum += "."
                changeText()
            }
        }
        val btSure = findViewById<Button>(R.id.btsure)
        // Confirm key: it validates the value, strips a trailing point, closes the popup and
        // reports the result.
        btSure.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - btSure.lastClickTime > 200L || btSure is Checkable) {
                btSure.lastClickTime = currentTimeMillis
                // "0", "0.00" and any other value that is not above zero show a toast asking for
                // the number of hours, and the popup stays open.
                if (BigDecimal(currentNum).toFloat() > 0) {
                    // A dangling point left by the point key is removed, so the callback receives
                    // "7" rather than "7.".
                    if (currentNum.endsWith(".")) {
                        currentNum = currentNum.substring(0, currentNum.length - 1)
                    }
                    // The popup is dismissed before onTime runs. The callback receives currentNum
                    // as a string, not a number, and with no listener registered the safe call
                    // delivers nothing.
                    dismiss()
                    onCallBack?.onTime(currentNum)
                } else {
                    Toast.makeText(context, "请输入小时数", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    /**
     * Stores the listener and returns this popup, so registration can be chained onto
     * construction. A later call replaces the earlier listener.
     */
    fun addOnCallBack(onCallBack: OnCallBack): NumInputView {
        this.onCallBack = onCallBack
        return this
    }

    /**
     * Read only by the confirm handler. It is nullable and starts empty until addOnCallBack is
     * called.
     */
    var onCallBack: OnCallBack? = null

    /**
     * Supplies the popup layout. It must contain every id looked up in onCreate and changeText,
     * because each view is used without a null check.
     */
    override fun getImplLayoutId(): Int {
        return com.telrovik.overtime.R.layout.pop_num_input
    }

    /**
     * Single-method listener through which the confirmed hour string leaves the popup.
     */
    interface OnCallBack {
        fun onTime(time: String)
    }

}
