/*
 * Adds or edits one overtime entry: the user picks a date, a duration from a 0.5–24 hour grid, a
 * pay multiple and a note, and the screen shows the pay computed from the stored hourly wage. init
 * wires the top bar and click handlers, builds the duration grid, then loads the latest BasisModel
 * and, when the "ID" extra is positive, the existing OvertimeModel to preselect every field.
 * updateViews recomputes the multiple labels and the total from the shared state (model,
 * wageMultipleIndex, selectedHoursIndex) and is called after each change. Saving writes the
 * record, copies its multiple onto every record with the same date timestamp, posts
 * RefreshOvertimeRecordEvent and closes the screen.
 */
package com.telrovik.overtime.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.entity.BasisModel
import com.telrovik.overtime.entity.OvertimeModel
import com.telrovik.overtime.entity.RefreshOvertimeRecordEvent
import com.telrovik.overtime.entity.RefreshWageEvent
import com.telrovik.overtime.util.BigDecimalUtil
import com.telrovik.overtime.util.ClickTimeUtil
import com.telrovik.overtime.view.SetWageTipsDialog
import kotlinx.android.synthetic.main.activity_record_overtime.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

@SuppressLint("all")
class RecordOvertimeActivity : AdActivity() {

    companion object {
        /**
         * Does nothing when context is null; the id travels under the "ID" key that init reads,
         * and an id of 0 or less opens an empty new entry.
         */
        fun start(context: Context?, id: Long) {
            if (context == null) {
                return
            }
            context.startActivity<RecordOvertimeActivity>("ID" to id)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_record_overtime

    private var recordId = 0L//加班记录Id
    /**
     * Index into wageOptions, where 0..3 stand for the multiples "1", "1.5", "2" and "3"; the
     * default 1 preselects 1.5x.
     */
    private var wageMultipleIndex = 1//薪资倍数索引
    /**
     * -1 means no duration chosen yet: updateViews then skips the total and saveRecord refuses to
     * save.
     */
    private var selectedHoursIndex = -1//时长选择索引
    private lateinit var listAdapter: BaseQuickAdapter<Double, BaseViewHolder>//时长列表适配器
    private lateinit var overtimeModel: OvertimeModel//加班记录模型
    private lateinit var model: BasisModel//基础信息模型
    /**
     * The order of these labels must match the index-to-multiple mapping, because the option
     * picker's index is stored directly as wageMultipleIndex.
     */
    private val wageOptions = mutableListOf<String>()//倍数工资配置
    /**
     * Filled once in setupHoursAdapter, which has to run before loadRecordData searches it for the
     * stored duration.
     */
    private val overtimeHoursList = mutableListOf<Double>()//加班时长列表

    //更新UI
    @SuppressLint("SetTextI18n")
    private fun updateViews() {
        this.tv_hours_wage.text = model.hoursWage
        // Clearing first keeps exactly four labels; without it every refresh would append four
        // more and the picker would show duplicates.
        wageOptions.clear()
        wageOptions.add("1倍·" + model.hoursWage + "/小时")
        wageOptions.add(
            "1.5倍·" + BigDecimalUtil.multiply(
                model.hoursWage,
                "1.5"
            )
                    + "/小时"
        )
        wageOptions.add("2倍·" + BigDecimalUtil.multiply(model.hoursWage, "2") + "/小时")
        wageOptions.add("3倍·" + BigDecimalUtil.multiply(model.hoursWage, "3") + "/小时")
        this.tv_wage.text = wageOptions[wageMultipleIndex]
        if (selectedHoursIndex > -1) {
            tv_select_overtime.text = overtimeHoursList[selectedHoursIndex].toString()
            // The total is recomputed only when a duration is selected; for example, index 1 with
            // the duration at index 4 (2.5) calls calculateWage("1.5", "2.5", hoursWage).
            this.tv_wage_total.text =
                "￥" + BigDecimalUtil.calculateWage(
                    when (wageMultipleIndex) {
                        0 -> "1"
                        1 -> "1.5"
                        2 -> "2"
                        3 -> "3"
                        else -> "1"
                    }, overtimeHoursList[selectedHoursIndex].toString(), model.hoursWage
                )
        }
    }

    private fun loadBasisModel() {
        // Uses the most recently stored BasisModel, or a fresh one when none exists, so
        // updateViews always has a model to read.
        model = LitePal.findLast(BasisModel::class.java) ?: BasisModel()//基础信息模型
        updateViews()
    }

    //设置时长列表
    private fun setupHoursAdapter() {
        //setup hours
        var number = 0.5
        // 48 steps of 0.5 give 0.5, 1.0 … 24.0; halves are exact in binary floating point, so the
        // == comparison in loadRecordData can match them.
        for (i in 0..47) {//最大限制24h
            overtimeHoursList.add(number)
            number += 0.5
        }
        listAdapter =
            object : BaseQuickAdapter<Double, BaseViewHolder>(
                R.layout.item_hours_circular,
                overtimeHoursList
            ) {
                override fun convert(holder: BaseViewHolder, item: Double) {//数据绑定
                    holder.setText(R.id.tv_hours, item.toString())
                    // The highlight follows selectedHoursIndex, so moving the selection needs a
                    // full notifyDataSetChanged to repaint both the old and new items.
                    if (selectedHoursIndex == holder.adapterPosition) {
                        holder.setBackgroundResource(
                            R.id.tv_hours,
                            R.mipmap.shape_hours_circular_bg_select
                        )
                        holder.setTextColor(R.id.tv_hours, Color.WHITE)
                    } else {
                        holder.setBackgroundResource(
                            R.id.tv_hours,
                            R.mipmap.shape_hours_circular_bg_not
                        )
                        holder.setTextColor(
                            R.id.tv_hours,
                            ColorUtils.getColor(R.color.text_color_333)
                        )
                    }
                }
            }.also {
                it.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(//item点击事件
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        selectedHoursIndex = position
                        listAdapter.notifyDataSetChanged()
                        tv_select_overtime.text =
                            overtimeHoursList[selectedHoursIndex].toString()
                        updateViews()
                    }
                })
            }
        recycler_view.adapter = listAdapter
        // Six columns turn the 48 durations into eight rows.
        recycler_view.layoutManager = GridLayoutManager(context, 6)
        recycler_view.setHasFixedSize(true)
    }

    private fun loadRecordData() {
        loadBasisModel()
        // recordId comes from init; listAdapter is lateinit, so this must run after
        // setupHoursAdapter.
        if (recordId > 0) {
            overtimeModel =
                LitePal.find(OvertimeModel::class.java, recordId)//加班记录模型
            tv_date.text = TimeUtils.millis2String(overtimeModel.date, "yyyy-MM-dd")
            tv_select_overtime.text = overtimeModel.overtimeHours
            //获取时长选择索引
            var index = 0
            for (item in overtimeHoursList) {
                // The stored duration string is parsed to a double; if it matches no grid entry,
                // selectedHoursIndex stays -1 and saving asks for a duration again.
                if (item == overtimeModel.overtimeHours.toDouble()) {
                    selectedHoursIndex = index
                    break
                }
                index++
            }
            listAdapter.notifyDataSetChanged()
            //获取倍数索引
            wageMultipleIndex = when (overtimeModel.multiple) {
                "1" -> 0
                "1.5" -> 1
                "2" -> 2
                "3" -> 3
                else -> 0
            }
            // The when above maps the stored multiple back to an index, with unknown values
            // falling back to 0 (1x); wageOptions is already filled because loadBasisModel ran
            // first.
            this.tv_wage.text = wageOptions[wageMultipleIndex]
            // For an existing entry the total uses the stored multiple and hours strings directly,
            // with the current hourly wage.
            this.tv_wage_total.text = "￥" + BigDecimalUtil.calculateWage(
                overtimeModel.multiple,
                overtimeModel.overtimeHours,
                model.hoursWage
            )
            //更新备注
            et_note.setText(overtimeModel.note)
            iv_delete.visibility = View.VISIBLE
        } else {
            // A new entry defaults to today in yyyy-MM-dd, the format the date picker and
            // saveRecord both parse back.
            tv_date.text = TimeUtils.millis2String(DateEntity.today().toTimeInMillis(), "yyyy-MM-dd")
        }
    }

    //保存加班记录
    private fun saveRecord() {
        //判断时薪工资是否填写
        if (model.hoursWage == "0.00") {
            // An hourly wage of "0.00" counts as unset: the wage prompt appears and nothing is
            // saved.
            SetWageTipsDialog.showDialog(context)
            return
        }
        if (selectedHoursIndex == -1) {
            ToastUtils.showShort("请选择加班时长")
            return
        }
        val recordModel = OvertimeModel()//加班记录模型
        // Every entry for one day is parsed from the same label pattern, so all of them share one
        // timestamp, which updateSameDateRecords matches on.
        recordModel.date = TimeUtils.string2Millis(tv_date.text.toString(), "yyyy-MM-dd")//date转时间戳
        // The first seven characters of a yyyy-MM-dd label give the yyyy-MM month key.
        recordModel.yearMonth = tv_date.text.subSequence(0, 7).toString()//年月
        recordModel.overtimeHours = overtimeHoursList[selectedHoursIndex].toString()//加班时长
        //倍数获取
        val multiple = when (wageMultipleIndex) {
            0 -> "1"
            1 -> "1.5"
            2 -> "2"
            3 -> "3"
            else -> "1"
        }
        recordModel.multiple = multiple
        recordModel.note = et_note.text.toString()
        // The update path writes a new model over the row with recordId; any exception only shows
        // the retry toast and keeps the screen open.
        if (recordId > 0) {//更新记录
            try {
                recordModel.update(recordId)
                updateSameDateRecords(recordModel)
                ToastUtils.showShort("保存成功")
                EventBus.getDefault().post(RefreshOvertimeRecordEvent())
                finish()
            } catch (e: Exception) {
                ToastUtils.showShort("保存失败，请重试")
            }
        } else {
            // save() reports failure through its return value instead of throwing, hence the if.
            if (recordModel.save()) {
                updateSameDateRecords(recordModel)
                ToastUtils.showShort("保存成功")
                EventBus.getDefault().post(RefreshOvertimeRecordEvent())
                finish()
            } else {
                ToastUtils.showShort("保存失败，请重试")
            }
        }
    }

    //同一日期的记录统一使用当前倍数
    private fun updateSameDateRecords(recordModel: OvertimeModel) {
        // Matches the exact stored timestamp, including the entry just written, so every entry on
        // that day ends up with the same multiple.
        val sameDayRecords = LitePal.where("date = ?", recordModel.date.toString())
            .find(OvertimeModel::class.java)//从当前时长模型表中查找相同时间戳
        if (sameDayRecords.isNotEmpty()) {
            sameDayRecords.forEach {
                it.multiple = recordModel.multiple
                it.update(it.id)//更新当前这条
            }
        }

    }

    //设置标题
    override fun init() {
        // init is where setup starts; the steps below are ordered so recordId, the grid and the
        // data are ready before the handlers use them.
        topBar.setTitle("记加班")
        val closeButton = topBar.addLeftImageButton(
            R.mipmap.close_one,
            0
        )
        closeButton.setOnClickListener {
            //200毫秒内防重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // Ignores a second tap on the same view within 200 ms, using the per-view time kept by
            // ClickTimeUtil, while Checkable views always pass; the other handlers repeat this
            // check.
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(closeButton) > 200L || closeButton is Checkable) {
                ClickTimeUtil.setLastClickTime(closeButton, currentTimeMillis)
                finish()
            }
        }
        // Read before the save button is labelled and before loadRecordData, since both branch on
        // it.
        recordId = intent.getLongExtra("ID", 0)
        val saveButton = topBar.addRightTextButton(
            if (recordId > 0) {
                "保存"
            } else {
                "确定"
            }, 1
        )
        saveButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(saveButton) > 200L || saveButton is Checkable) {
                ClickTimeUtil.setLastClickTime(saveButton, currentTimeMillis)
                saveRecord()
            }
        }
        setupHoursAdapter()
        loadRecordData()
        tv_date_text.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(tv_date_text) > 200L || tv_date_text is Checkable) {
                ClickTimeUtil.setLastClickTime(tv_date_text, currentTimeMillis)
                val picker = DatePicker(this)
                val wheelLayout = picker.wheelLayout
                wheelLayout.setDateMode(0)
                wheelLayout.setDateFormatter(UnitDateFormatter())
                // The picker allows dates from two years before to two years after the current
                // date.
                val minDate = DateEntity.yearOnFuture(-2);//2年前
                val maxDate = DateEntity.yearOnFuture(2)//2年后
                wheelLayout.setRange(minDate, maxDate)
                // The label is split on "-" to preselect year, month and day; this relies on it
                // always being yyyy-MM-dd.
                val year = Integer.parseInt(
                    tv_date.text.toString().split("-").toTypedArray()[0]
                )
                val month = Integer.parseInt(
                    tv_date.text.toString().split("-").toTypedArray()[1]
                )
                val day = Integer.parseInt(
                    tv_date.text.toString().split("-").toTypedArray()[2]
                )
                wheelLayout.setDefaultValue(DateEntity.target(year, month, day))
                // Zero-padding month and day keeps the label in yyyy-MM-dd, which the substring
                // and string2Millis calls in saveRecord require.
                picker.setOnDatePickedListener { y, m, d ->
                    tv_date.text = "$y-" + String.format(
                        "%02d",
                        m
                    ) + "-" + String.format("%02d", d)
                    updateViews()
                }
                picker.wheelLayout.setResetWhenLinkage(false)
                picker.show()
            }
        }
        tv_wage_text.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(tv_wage_text) > 200L || tv_wage_text is Checkable) {
                ClickTimeUtil.setLastClickTime(tv_wage_text, currentTimeMillis)
                val picker = OptionPicker(this)
                picker.setData(wageOptions)
                picker.setDefaultPosition(wageMultipleIndex)
                // The picked index is stored as-is, which is why wageOptions must stay in multiple
                // order.
                picker.setOnOptionPickedListener { index, item -> //更新薪资倍率
                    tv_wage.text = item.toString()
                    wageMultipleIndex = index
                    updateViews()
                }
                picker.show()
            }
        }
        tv_hours_wage.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(tv_hours_wage) > 200L || tv_hours_wage is Checkable) {
                ClickTimeUtil.setLastClickTime(tv_hours_wage, currentTimeMillis)
                // A new wage shows up here only when a RefreshWageEvent reaches refreshWage.
                startActivity<WageSettingActivity>()
            }
        }
        iv_delete.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(iv_delete) > 200L || iv_delete is Checkable) {
                ClickTimeUtil.setLastClickTime(iv_delete, currentTimeMillis)
                // Deletes by recordId after confirmation; the delete icon is made visible in
                // loadRecordData once an existing entry has loaded.
                QMUIDialog.MessageDialogBuilder(activity)
                    .setMessage("确定要删除吗？")
                    .addAction("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .addAction(
                        "确认"
                    ) { dialog, index ->
                        LitePal.delete(OvertimeModel::class.java, recordId)
                        ToastUtils.showShort("删除成功")
                        EventBus.getDefault().post(RefreshOvertimeRecordEvent())
                        dialog.dismiss()
                        finish()
                    }
                    .show()
            }
        }
        loadAdInto(bannerView)
    }

    /**
     * Runs on the main thread so it can touch views; it reloads the hourly wage, which rebuilds
     * the multiple labels and the total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWage(data: RefreshWageEvent?) {
        loadBasisModel()
    }
}
