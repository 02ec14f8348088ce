/*
 * One screen both creates and edits rest records. The "ID" extra picks the mode, init fills the
 * form from the stored record when editing, and saveRecord writes a new row or updates that id.
 * The date lives only as yyyy-MM-dd text in tv_date, which init, the picker and saveRecord all
 * read or write. A successful save or delete posts RefreshRestRecordEvent and closes the screen.
 */
package com.telrovik.overtime.activity

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.entity.RefreshRestRecordEvent
import com.telrovik.overtime.entity.RestModel
import com.telrovik.overtime.util.setSingleClickListener
import kotlinx.android.synthetic.main.activity_record_rest.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

/** Creates (id 0), edits or deletes one rest record, then posts RefreshRestRecordEvent. */
class RecordRestActivity : AdActivity() {

    companion object launcher {
        fun start(context: Context?, id: Long) {
            // A null context starts nothing and reports nothing.
            if (context == null) return
            context.startActivity<RecordRestActivity>("ID" to id)
        }
    }

    /**
     * 0 means a new record; a positive value is the LitePal id being edited.
     */
    private var recordId = 0L

    override fun getLayoutId(): Int = R.layout.activity_record_rest

    override fun init() {
        topBar.setTitle("记调休")
        topBar.addLeftImageButton(R.drawable.nav_back, 0).setSingleClickListener { finish() }
        recordId = intent.getLongExtra("ID", 0L)
        // The button reads 保存 when editing and 确定 when creating; both run saveRecord.
        topBar.addRightTextButton(if (recordId > 0) "保存" else "确定", 1).setSingleClickListener { saveRecord() }
        tv_date_text.setSingleClickListener { pickDate() }
        iv_delete.setSingleClickListener { confirmDelete() }
        if (recordId > 0) {
            val model = LitePal.find(RestModel::class.java, recordId)
            tv_date.text = TimeUtils.millis2String(model.date, "yyyy-MM-dd")
            et_overtime_hours.setText(model.overtimeHours)
            et_rest_hours.setText(model.restHours)
            et_note.setText(model.note)
            // The delete button is shown only here, so confirmDelete is reachable only with a
            // stored id.
            iv_delete.visibility = View.VISIBLE
        } else {
            tv_date.text = TimeUtils.millis2String(DateEntity.today().toTimeInMillis(), "yyyy-MM-dd")
        }
        loadAdInto(bannerView)
    }

    private fun pickDate() {
        val picker = DatePicker(this)
        picker.wheelLayout.setDateMode(0)
        picker.wheelLayout.setDateFormatter(UnitDateFormatter())
        picker.wheelLayout.setRange(DateEntity.yearOnFuture(-2), DateEntity.yearOnFuture(2))
        // Splits tv_date's text back into numbers, so that text must stay in yyyy-MM-dd form; init
        // and the picker listener both write it that way, the listener padding month and day to
        // two digits.
        val (y, m, d) = tv_date.text.split("-").map { it.toInt() }
        picker.wheelLayout.setDefaultValue(DateEntity.target(y, m, d))
        picker.wheelLayout.setResetWhenLinkage(false)
        picker.setOnDatePickedListener { year, month, day ->
            tv_date.text = "$year-${String.format("%02d", month)}-${String.format("%02d", day)}"
        }
        picker.show()
    }

    private fun saveRecord() {
        if (et_overtime_hours.text.isEmpty()) {
            ToastUtils.showShort("请输入加班时长")
            return
        }
        if (et_rest_hours.text.isEmpty()) {
            ToastUtils.showShort("请输入可调休时长")
            return
        }
        val model = RestModel()
        // The date is stored twice: as millis parsed from the text, and below as its first seven
        // characters, the yyyy-MM part.
        model.date = TimeUtils.string2Millis(tv_date.text.toString(), "yyyy-MM-dd")
        model.yearMonth = tv_date.text.substring(0, 7)
        model.overtimeHours = et_overtime_hours.text.toString()
        model.restHours = et_rest_hours.text.toString()
        model.note = et_note.text.toString()
        // Editing calls update with the id and counts success as at least one changed row;
        // creating uses save()'s result. On failure the form stays filled so the user can try
        // again.
        if (if (recordId > 0) model.update(recordId) > 0 else model.save()) {
            ToastUtils.showShort("保存成功")
            EventBus.getDefault().post(RefreshRestRecordEvent())
            finish()
        } else {
            ToastUtils.showShort("保存失败，请重试")
        }
    }

    private fun confirmDelete() {
        QMUIDialog.MessageDialogBuilder(this).setMessage("确定要删除吗？")
            .addAction("取消") { dialog, _ -> dialog.dismiss() }
            .addAction("确认") { dialog, _ ->
                LitePal.delete(RestModel::class.java, recordId)
                ToastUtils.showShort("删除成功")
                EventBus.getDefault().post(RefreshRestRecordEvent())
                dialog.dismiss()
                finish()
            }
            .show()
    }
}
