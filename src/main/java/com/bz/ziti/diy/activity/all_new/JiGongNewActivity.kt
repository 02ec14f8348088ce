/*
 * Records a new day of work and sends it with addRecordWorkData. A fresh JgBean (record) collects
 * every choice, while the selected project supplies the rates: setProject and showRates copy them
 * into the record again after each change. Project lists, rate saving, hour input and overtime
 * input are handled by listener and callback classes that call back through the public members.
 * The picture-list and field-copying helpers at the end are shared with JiGongEditNewActivity.
 * start lets the screen open only while the free uses allow it, or for VIP users.
 */
package com.bz.ziti.diy.activity.all_new

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.bz.ziti.diy.adapter.ExtraSalaryAdapter
import com.bz.ziti.diy.adapter.MediaAdapter
import com.bz.ziti.diy.dialog.ExtraSalaryDialog
import com.bz.ziti.diy.entity.JgBean
import com.bz.ziti.diy.entity.MediaTypeModel
import com.bz.ziti.diy.entity.ProjectAllResp
import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.entity.ProjectResp
import com.bz.ziti.diy.util.CategoryConstants
import com.bz.ziti.diy.util.DateUtils
import com.bz.ziti.diy.util.FuncSwitchUtils
import com.bz.ziti.diy.util.VipConfigHolder
import com.bz.ziti.diy.util.click.click
import com.bz.ziti.diy.view.jg.NumInputView
import com.bz.ziti.diy.view.jg_new.GongtiaoNumInputView
import com.bz.ziti.diy.view.jg_new.SelectDateDialog
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.haibin.calendarview.Calendar
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.RxLife
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.loginAndVip.ui.VipCenterActivity
import com.telrovik.overtime.loginAndVip.ui.VipPayActivity
import com.telrovik.overtime.manager.UserManager
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.android.synthetic.main.activity_jigong_new.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/**
 * 记工: records a day's work in a project: the work type, the day (one 工, half, or hours), overtime, extra pay,
 * one picture and a remark, paid at the project's rates (which can be changed here for the project).
 */
class JiGongNewActivity : AdActivity() {
    /**
     * Null until a project is passed in or picked; showRates skips copying rates while it is null.
     */
    private var selected: ProjectBean? = null
    /**
     * The record being built; the views write into it and submitRecord sends it.
     */
    private val record = JgBean()
    private lateinit var mediaAdapter: MediaAdapter
    private lateinit var extraAdapter: ExtraSalaryAdapter
    val addMediaItem = MediaTypeModel(1, R.mipmap.ic_jg_add_im)

    override fun getLayoutId() = R.layout.activity_jigong_new

    override fun init() {
        topBar.setTitle("记工")
        topBar.addLeftBackImageButton().let { it.setOnClickListener(ThrottledFinishClickListener(it, 200, this)) }
        (intent.getSerializableExtra("project") as ProjectBean?)?.let { setProject(it) }
        // The optional calendar extra counts months from 1, so month 5 is set as index 4 (May);
        // without it the day stays today.
        val day = java.util.Calendar.getInstance()
        (intent.getSerializableExtra("calendar") as Calendar?)?.let { day.set(it.year, it.month - 1, it.day) }
        setDay(day)
        ll_project.click {
            // The list request asks only for projects with isFinish 0; ProjectListConsumerNew
            // handles the reply and ProjectListErrorConsumerNew the failure.
            startLoading("")
            RxHttp.postForm("api/recordWork/getUserProjectList").add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().userId).add("isFinish", 0)
                .asClass(ProjectAllResp::class.java).to(RxLife.toMain(this))
                .subscribe(ProjectListConsumerNew(this), ProjectListErrorConsumerNew(this))
        }
        rl_date.click {
            // setDay always stores a one-element list of java.util.Calendar here.
            val c = tv_time.tag as MutableList<java.util.Calendar>
            val shown = Calendar()
            shown.year = c[0].get(java.util.Calendar.YEAR)
            // The date dialog uses 1-based months, so Calendar's 0-based month gets +1.
            shown.month = c[0].get(java.util.Calendar.MONTH) + 1
            shown.day = c[0].get(java.util.Calendar.DAY_OF_MONTH)
            XPopup.Builder(this).asCustom(SelectDateDialog(this, hashMapOf(shown.toString() to shown), true)
                .setOnCallBack(object : SelectDateDialog.OnCallBack {
                    // Only the first picked day is used.
                    override fun select(list: ArrayList<Calendar>) =
                        setDay(java.util.Calendar.getInstance().apply { set(list[0].year, list[0].month - 1, list[0].day) })
                })).show()
        }
        work_type_radiogroup.setOnCheckedChangeListener { _, id ->
            record.workType = when (id) { R.id.bg_rb -> 2; R.id.dg_rb -> 3; else -> 1 }
            showWorkType()
        }
        // The button is checked after the listener is attached, so showWorkType runs for 点工 if the
        // button was not already checked.
        dg_bt.isChecked = true
        project_price_ll.setOnClickListener(GjSetClickListener(project_price_ll, 200, this))
        time1.click { setWorkCount("1") }
        time2.click { setWorkCount("2") }
        time_bt.click {
            // The hour input opens with the current hours; TimeInputCallback takes the result.
            XPopup.Builder(this).asCustom(NumInputView(this, getWorkHourCount()).addOnCallBack(TimeInputCallback(this))).show()
        }
        // No overtime: type 0 with an empty count clears both stored counts.
        jiaban1.click { recordOvertime(0, "") }
        jiaban2.setOnClickListener(OvertimeCountClickListener(jiaban2, 200, this))
        jiaban3.setOnClickListener(OvertimeHoursClickListener(jiaban3, 200, this))
        extraAdapter = ExtraSalaryAdapter()
        extraAdapter.setNewInstance(CategoryConstants.categories.toMutableList())
        extraAdapter.setOnItemClickListener { _, _, position ->
            ExtraSalaryDialog(this, ExtraItemSelectCallback(this, position), CheckAgainCallback).show()
        }
        rv_extra.adapter = extraAdapter
        mediaAdapter = MediaAdapter()
        // A new record starts with only the add tile.
        setUpMediaList(mediaAdapter, addMediaItem, mutableListOf(addMediaItem))
        btn_save.setOnClickListener(SaveClickListener(btn_save, 200, this))
    }

    private fun setDay(day: java.util.Calendar) {
        tv_time.text = DateUtils.formatDate(day.time, "yyyy年MM月dd日")
        // The tag holds the day as a one-element list, read back by the date dialog above.
        tv_time.tag = mutableListOf(day)
    }

    /** 短工 is paid what is typed in; 点工 and 包工 by the project's rates. */
    private fun showWorkType() {
        // 短工 (3) shows only the typed price row; the rate, work-count and overtime rows show only
        // for 点工 and 包工.
        val own = record.workType == 3
        project_price_ll.visibility = if (own) View.GONE else View.VISIBLE
        dg_price_rl.visibility = if (own) View.VISIBLE else View.GONE
        work_type_ll.visibility = project_price_ll.visibility
        jb_ll.visibility = project_price_ll.visibility
        showRates()
        showWage()
    }

    /**
     * Choosing a full or half day drops the hours selection and resets its label before the wage
     * is recomputed.
     */
    private fun setWorkCount(type: String) {
        time1.isSelected = type == "1"
        time2.isSelected = type == "2"
        time_bt.isSelected = false
        time_bt.text = "小时"
        setWorkCountType(type)
        showWage()
    }

    /** Overtime none (0), in hours (1) or in 工 (2); the labels show what was entered. */
    fun recordOvertime(type: Int, count: String) {
        // Only the count of the chosen type is kept: recordOvertime(1, "2.5") stores
        // overtimeHourCount "2.5", empties overtimeWorkCount and labels jiaban3 "2.5小时" and
        // jiaban2 "按工".
        record.overtimeWorkType = type
        record.overtimeHourCount = if (type == 1) count else ""
        record.overtimeWorkCount = if (type == 2) count else ""
        jiaban1.isSelected = type == 0
        jiaban2.isSelected = type == 2
        jiaban3.isSelected = type == 1
        jiaban2.text = if (type == 2) "${record.overtimeWorkCount}个工" else "按工"
        jiaban3.text = if (type == 1) "${record.overtimeHourCount}小时" else "按小时"
        showWage()
    }

    /**
     * Read by the listener and callback classes, which cannot see the private fields.
     */
    fun getWorkType() = record.workType
    fun getProject() = selected

    fun setProject(project: ProjectBean) {
        // Rates are copied into the record, but the rate text is redrawn only by showRates.
        selected = project
        record.setRates(project)
        select_project_name.text = project.projectName
    }

    fun tip(view: View, message: String) = showTip(view, message)
    fun startLoading(message: String) = showLoadingMessage(message)
    fun stopLoading() = hideLoading()
    fun getMediaAdapter() = mediaAdapter
    fun getExtraAdapter() = extraAdapter
    fun getWorkCountType() = record.workCountType
    fun setWorkCountType(type: String) { record.workCountType = type }
    fun getWorkHourCount() = record.workHourCount.orZero()
    fun setWorkHourCount(hours: String) { record.workHourCount = hours }
    fun getOvertimeHourCount() = record.overtimeHourCount.orZero()
    fun getOvertimeWorkCount() = record.overtimeWorkCount.orZero()

    /** Shows the rates of the chosen work type; tv_price is selected once they are set. */
    fun showRates() {
        // The project's rates are copied into the record again on each call, so newly saved rates
        // or a changed work type show at once.
        selected?.let { record.setRates(it) }
        tv_price.text = record.rateText() ?: "点击设置工价"
        tv_price.isSelected = record.rateText() != null
    }

    fun showWage() {
        // 短工 pay is typed in, so its total stays blank.
        tv_total.text = if (record.workType == 3) "" else "工钱：${record.wage()}元"
    }

    /** Saves the record on the day given (yyyy-MM-dd) with its pictures (JSON, or ""). */
    fun submitRecord(date: String, workImg: String) {
        // The record takes the views' values only at this point, right before sending.
        takeShownFields(record, date, workImg, extraAdapter)
        record.send("addRecordWorkData").to(RxLife.toMain(this)).subscribe({ resp ->
            hideLoading()
            if (resp.code == 200) {
                Toast.makeText(this, "记工成功", Toast.LENGTH_SHORT).show()
                if (!UserManager.getInstance().isVip()) {
                    // Only a non-VIP success uses up one "func_jg" use, the count that canUseFunc
                    // in start checks.
                    FuncSwitchUtils.recordFuncUse("func_jg")
                }
                // Event 11002 carries the project id so listeners refresh that project's records.
                EventBus.getDefault().post(EventBusBean(11002, 1, record.projectId))
                finish()
            } else {
                showTip(btn_save, failText("记工失败", resp.msg))
            }
        }, {
            hideLoading()
            showTip(btn_save, "记工失败！！！")
        })
    }

    companion object {
        /** Opens 记工 for the project (on the day given, or today), within the free uses or for VIP. */
        fun start(context: Context, project: ProjectBean, calendar: Calendar?) {
            // When the free uses are gone, the pay page opens only if a VIP config is present with
            // a non-empty obj and isOpen not 0; otherwise the VIP center opens.
            if (FuncSwitchUtils.canUseFunc("func_jg")) {
                context.startActivity<JiGongNewActivity>("project" to project, "calendar" to calendar)
            } else {
                val vipConfig = VipConfigHolder.getVipConfig()
                if (vipConfig != null && vipConfig.obj.isNotEmpty() && vipConfig.isOpen != 0) {
                    VipPayActivity.start(context)
                } else {
                    VipCenterActivity.start(context)
                }
            }
        }
    }
}

/** Overtime entered in hours. */
class OvertimeHoursCallback(private val activity: JiGongNewActivity) : NumInputView.OnCallBack {
    override fun onTime(time: String) {
        // Type 1 stores the value as overtime hours.
        activity.recordOvertime(1, time)
    }
}

/** Overtime entered in 工. */
class OvertimeCountCallback(private val activity: JiGongNewActivity) : GongtiaoNumInputView.OnCallBack {
    override fun onTime(time: String) {
        // Type 2 stores the value as overtime counted in 工.
        activity.recordOvertime(2, time)
    }
}

/** The project's 点工 rates were saved: the screen takes them and tells the project list (11003). */
class SaveResultConsumer(private val activity: JiGongNewActivity, private val bean: ProjectBean) : Consumer<ProjectResp> {
    override fun accept(resp: ProjectResp) {
        // The loading tip is hidden first, whatever the reply.
        activity.stopLoading()
        val project = activity.getProject()
        // A 200 reply with no project selected still ends in the failure tip.
        if (resp.code == 200 && project != null) {
            // Mode 1 copies the dialog's 点工 rates into the project; showRates then copies them
            // into the record before event 11003 and the new wage.
            project.takeRates(1, bean)
            activity.showRates()
            EventBus.getDefault().post(EventBusBean(11003, project))
            activity.showWage()
        } else {
            activity.tip(activity.findViewById<TextView>(R.id.btn_save),
                failText("修改失败", resp.msg))
        }
    }
}

/** The picture list of both 记工 screens: the add item opens the picker (one picture), deleting leaves the add item. */
internal fun AdActivity.setUpMediaList(adapter: MediaAdapter, addItem: MediaTypeModel, shown: MutableList<MediaTypeModel>) {
    // registerForActivityResult has to run before the activity is started, so this helper is
    // called from init and not from a click.
    val picker = registerForActivityResult(MediaPickerContract()) { result ->
        if (result.isPicker && !result.data.isNullOrEmpty()) {
            // A picked picture replaces the whole list, add tile included, so at most one picture
            // is kept.
            adapter.setNewInstance(mutableListOf(MediaTypeModel(2, result.data[0].path, 0)))
        }
    }
    adapter.setNewInstance(shown)
    // Only the add tile opens the picker; tapping a picture does nothing.
    adapter.setOnItemClickListener { _, _, position ->
        if (adapter.getItem(position) == addItem) picker.launch(MediaPickerParameter().image().max(1).requestCode(1000))
    }
    adapter.addChildClickViewIds(R.id.iv_delete)
    // Deleting ignores the position and puts back the add tile alone, which suits a list of one
    // picture.
    adapter.setOnItemChildClickListener { _, _, _ -> adapter.setNewInstance(mutableListOf(addItem)) }
    rv_list.adapter = adapter
}

/** Takes the day, pictures (JSON, or ""), pay, extra pay and remark the 记工 screen shows into the record to send. */
internal fun AdActivity.takeShownFields(record: JgBean, date: String, workImg: String, extraAdapter: ExtraSalaryAdapter) {
    record.workDate = date
    record.workImg = workImg
    // 短工 sends the typed amount; the other types send the wage computed from the rates.
    record.workWages = if (record.workType == 3) dg_price_ed.realNumber else record.wage()
    // welfare stores the checked category 1-based: the third category (position 2) gives 3, and no
    // extra pay gives 0 with price "0".
    record.welfare = if (tv_extra.isSelected) extraAdapter.getBaseCheckPosition() + 1 else 0
    record.welfarePrice = if (tv_extra.isSelected) tv_extra.text.toString() else "0"
    record.remark = et_desc.text.toString()
}
