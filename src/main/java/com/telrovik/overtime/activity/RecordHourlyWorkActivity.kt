/*
 * Screen for creating or editing one hourly overtime record stored with LitePal. init sets up the
 * top bar and listeners, fills a six-column grid with 48 half-hour choices, then loads any
 * existing record. This order is needed because loadRecord reads hoursList and refreshes
 * listAdapter, both of which initList sets up. The wage field and the chosen hours feed
 * updateWageTotal, which shows their product. saveRecord builds a model from the same widgets,
 * updates or inserts it, posts RefreshHourlyWorkRecordEvent and closes; every button applies the
 * same ClickTimeUtil click-interval check before acting.
 */
package com.telrovik.overtime.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.entity.HourlyWorkModel
import com.telrovik.overtime.entity.RefreshHourlyWorkRecordEvent
import com.telrovik.overtime.util.BigDecimalUtil
import com.telrovik.overtime.util.ClickTimeUtil
import kotlinx.android.synthetic.main.activity_record_hourly_work.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

@SuppressLint("All")
class RecordHourlyWorkActivity : AdActivity() {

    companion object {

        /**
         * Does nothing for a null context; an id of 0 or less opens the screen in create mode, a
         * positive id opens that record for editing.
         */
        fun start(context: Context?, id: Long) {
            if (context == null) return
            context.startActivity<RecordHourlyWorkActivity>(
                "ID" to id
            )
        }

    }

    /**
     * Assigned only by loadRecord when recordId is positive.
     */
    private lateinit var hourlyWorkModel: HourlyWorkModel

    /**
     * Read from the "ID" extra; 0 means a new record, while a positive value selects the update
     * path, the "保存" label and the visible delete icon.
     */
    private var recordId: Long = 0L

    private lateinit var listAdapter: BaseQuickAdapter<Double, BaseViewHolder>

    /**
     * Position in hoursList of the chosen duration, or -1 when none is chosen; updateWageTotal
     * skips its work and saveRecord refuses to save while it is -1.
     */
    private var selectedIndex = -1

    private val hoursList = arrayListOf<Double>()

    override fun getLayoutId(): Int {
        return R.layout.activity_record_hourly_work
    }

    override fun init() {

        topBar.setTitle("记小时工")

        val backButton = topBar.addLeftImageButton(R.drawable.nav_back, 0)
        backButton.setOnClickListener(BackClickListener(backButton, 200, this))

        recordId = intent.getLongExtra("ID", 0L)

        // The right-hand button only changes its label between edit and create mode; both labels
        // lead to saveRecord.
        val saveButton = topBar.addRightTextButton(if (recordId > 0) "保存" else "确定", 1)
        saveButton.setOnClickListener(SaveClickListener(saveButton, 200, this))

        setupListeners()

        initList()

        // Must run after initList, because it searches hoursList and refreshes listAdapter.
        loadRecord()

        loadAdInto(
            bannerView
        )
    }

    /**
     * 修改小时工资或加班时长需要刷新总工资
     */
    private fun updateWageTotal() {
        // Leaves the previous total shown until an hours value has been picked.
        if (selectedIndex > -1) {
            // Thousands separators are stripped, so a wage of "1,200" with 1.5 hours selected is
            // multiplied as 1200 × 1.5.
            val wage = et_hours_wage.text.toString().replace(",", "")
            tv_wage_total.text = "￥${
                BigDecimalUtil.mul(
                    wage,
                    hoursList[selectedIndex].toString()
                )
            }"
        }
    }

    private fun initList() {

        // 48 steps of 0.5 starting at 0.5 give the values 0.5, 1.0, … 24.0; halves are exact in
        // binary, so the values render as "0.5", "1.0" and so on, and these strings are what gets
        // saved and matched later.
        var start = 0.50

        for (i in 0..47) {
            hoursList.add(start)
            start += 0.50
        }

        listAdapter =
            object : BaseQuickAdapter<Double, BaseViewHolder>(R.layout.item_single_textview, hoursList) {
                override fun convert(holder: BaseViewHolder, item: Double) {
                    holder.setText(R.id.tv_text_view, item.toString())
                    // getItemPosition looks the value up in the list; because every value is
                    // distinct, it yields this cell's own position.
                    if (selectedIndex == getItemPosition(item)) {
                        holder.setBackgroundResource(R.id.tv_text_view, R.drawable.shape_selected_tv)
                        holder.setTextColor(
                            R.id.tv_text_view, Color.WHITE
                        )
                    } else {
                        holder.setBackgroundResource(R.id.tv_text_view, R.drawable.shape_unselected_tv)
                        holder.setTextColor(
                            R.id.tv_text_view,
                            ColorUtils.getColor(R.color.textColor)
                        )
                    }
                }
            }
        listAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, clickedView: View, position: Int) {
                selectedIndex = position
                // A full refresh is used so the cell that was highlighted before is repainted as
                // unselected.
                listAdapter.notifyDataSetChanged()
                tv_select_overtime.text = hoursList[selectedIndex].toString()
                updateWageTotal()
            }
        })
        recycler_view.adapter = listAdapter
        recycler_view.layoutManager = GridLayoutManager(context, 6)
        recycler_view.setHasFixedSize(true)
    }

    private fun loadRecord() {

        if (recordId > 0) {
            hourlyWorkModel = LitePal.find(HourlyWorkModel::class.java, recordId)
            tv_date.text = TimeUtils.millis2String(hourlyWorkModel.date, "yyyy-MM-dd")
            tv_select_overtime.text = hourlyWorkModel.overtimeHours
            // The stored hours text is parsed and compared with each option; if none is equal,
            // selectedIndex stays -1 and no cell is highlighted, although the stored text is still
            // shown.
            for ((index, hours) in hoursList.withIndex()) {
                if (hours == hourlyWorkModel.overtimeHours.toDouble()) {
                    selectedIndex = index
                    break
                }
            }
            listAdapter.notifyDataSetChanged()
            // This total uses the stored wage and hours; the setText on the wage field just below
            // fires the watcher, which recomputes the total from the selected grid value.
            tv_wage_total.text =
                "￥${BigDecimalUtil.mul(hourlyWorkModel.overtimeHours, hourlyWorkModel.hoursWage)}"
            et_hours_wage.setText(hourlyWorkModel.hoursWage)
            et_note.setText(hourlyWorkModel.note)
            iv_delete.visibility = View.VISIBLE
        } else {
            tv_date.text = TimeUtils.millis2String(DateEntity.today().toTimeInMillis(), "yyyy-MM-dd")
        }

        // Has no effect when no duration was chosen, as in create mode.
        updateWageTotal()
    }

    private fun setupListeners() {

        tv_date_text.setOnClickListener(
            DateClickListener(
                tv_date_text,
                200L,
                this
            )
        )

        iv_delete.setOnClickListener(
            DeleteClickListener(
                iv_delete,
                200L,
                this
            )
        )

        et_hours_wage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateWageTotal()
            }
        })
    }

    private fun saveRecord() {
        // Only an empty field is rejected; commas and a trailing dot are tidied further down.
        if (et_hours_wage.text.toString() == "") {
            ToastUtils.showShort("请先输入小时工资")
            return
        }
        if (selectedIndex == -1) {
            ToastUtils.showShort("请选择加班时长")
            return
        }

        val model = HourlyWorkModel()
        // Parses the displayed date, so tv_date must always hold yyyy-MM-dd text; the picker keeps
        // that format.
        model.date = TimeUtils.string2Millis(tv_date.text.toString(), "yyyy-MM-dd")
        // The first seven characters form the yyyy-MM month key, which depends on the zero-padded
        // month.
        model.yearMonth = tv_date.text.subSequence(0, 7).toString()
        model.overtimeHours = hoursList[selectedIndex].toString()
        var wage = et_hours_wage.text.toString()
        wage = wage.replace(",", "")
        // A wage typed with a trailing dot loses its dots, so "12." is stored as "12".
        if (wage.endsWith(".")) {
            wage = wage.replace(".", "")
        }
        model.hoursWage = wage
        // The stored total comes from the cleaned wage text and the selected hours, the same
        // inputs updateWageTotal multiplies.
        model.totalWage = BigDecimalUtil.mul(wage, hoursList[selectedIndex].toString())
        model.note = et_note.text.toString()

        // Updating reports failure by throwing, so it is wrapped in try; inserting reports failure
        // through save's boolean result.
        if (recordId > 0) {
            try {
                model.update(recordId)
                ToastUtils.showShort("保存成功")
                EventBus.getDefault().post(RefreshHourlyWorkRecordEvent())
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("保存失败，请重试")
            }
        } else {
            if (model.save()) {
                ToastUtils.showShort("保存成功")
                EventBus.getDefault().post(RefreshHourlyWorkRecordEvent())
                finish()
            } else {
                ToastUtils.showShort("保存失败，请重试")
            }
        }
    }

    /**
     * Runs saveRecord only when more than minInterval milliseconds have passed since the last
     * accepted click on v, or when v is Checkable; the click time is recorded before saving.
     */
    private class SaveClickListener(
        private val v: View,
        private val minInterval: Long,
        private val activity: RecordHourlyWorkActivity
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(v) > minInterval || v is Checkable) {
                ClickTimeUtil.setLastClickTime(v, currentTimeMillis)
                activity.saveRecord()
            }
        }
    }

    /**
     * Same interval check as SaveClickListener, but closes the screen instead.
     */
    private class BackClickListener(
        private val v: View,
        private val minInterval: Long,
        private val activity: RecordHourlyWorkActivity
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(v) > minInterval || v is Checkable) {
                ClickTimeUtil.setLastClickTime(v, currentTimeMillis)
                activity.finish()
            }
        }
    }

    /**
     * Same interval check; it asks for confirmation before deleting the row identified by
     * recordId.
     */
    private class DeleteClickListener(
        private val v: View,
        private val minInterval: Long,
        private val activity: RecordHourlyWorkActivity
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(v) > minInterval || v is Checkable) {
                ClickTimeUtil.setLastClickTime(v, currentTimeMillis)
                QMUIDialog.MessageDialogBuilder(activity.mActivity).setMessage("确定要删除吗？")
                    .addAction("取消", CancelDialogListener.DISMISS)
                    .addAction("确认", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            // The delete icon is shown only after a record was loaded, so recordId
                            // is positive here.
                            LitePal.delete(HourlyWorkModel::class.java, activity.recordId)
                            ToastUtils.showShort("删除成功")
                            EventBus.getDefault().post(RefreshHourlyWorkRecordEvent())
                            dialog.dismiss()
                            activity.finish()
                        }

                    }).show()
            }
        }
    }

    /**
     * Stateless, so the single shared DISMISS instance is used for every cancel button.
     */
    private class CancelDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }

        companion object {
            /**
             * Shared dismiss-only action, used as the cancel button of the delete dialog.
             */
            val DISMISS = CancelDialogListener()
        }
    }

    /**
     * Same interval check; it opens a date wheel that starts at the currently shown date and
     * writes the chosen date back to tv_date.
     */
    private class DateClickListener(
        private val v: View,
        private val minInterval: Long,
        private val activity: RecordHourlyWorkActivity): View.OnClickListener {
        override fun onClick(view: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(v) > minInterval || v is Checkable) {
                ClickTimeUtil.setLastClickTime(v, currentTimeMillis)
                val picker = DatePicker(activity)
                val wheelLayout = picker.wheelLayout
                wheelLayout.setDateMode(0)
                wheelLayout.setDateFormatter(UnitDateFormatter())
                // Limits the choice to dates from two years before to two years after the current
                // year.
                wheelLayout.setRange(
                    DateEntity.yearOnFuture(-2),
                    DateEntity.yearOnFuture(2)
                )
                // Splits the shown yyyy-MM-dd text into year, month and day; any other format
                // would make toInt or the index access fail.
                wheelLayout.setDefaultValue(
                    DateEntity.target(
                        activity.tv_date.text.split("-")[0].toInt(),
                        activity.tv_date.text.split("-")[1].toInt(),
                        activity.tv_date.text.split("-")[2].toInt()
                    )
                )
                // Pads month and day to two digits, so month 3 becomes "03" and saveRecord's
                // parsing and seven-character month key stay valid.
                picker.setOnDatePickedListener { year, month, day ->
                    activity.tv_date.text = "$year-${String.format("%02d", month)}-${String.format("%02d", day)}"
                }
                picker.wheelLayout.setResetWhenLinkage(false)
                picker.show()
            }
        }
    }

}
