/*
 * Edits an existing work record in place and sends it back with updateRecordWorkData. The record
 * (jgBean) and its project arrive as intent extras; init copies every field into the shared layout
 * and attaches a throttled listener class to each control. Those classes live elsewhere in the
 * package and reach the private state only through the companion accessors and the top-level
 * wrappers at the end. Each choice writes into jgBean and then redraws the affected views, so
 * jgBean is always what save sends. A successful save posts event 11002 with the record and a flag
 * that tells whether its day changed.
 */
package com.bz.ziti.diy.activity.all_new

import android.content.Context
import android.view.View
import android.widget.Toast
import com.bz.ziti.diy.adapter.ExtraSalaryAdapter
import com.bz.ziti.diy.adapter.MediaAdapter
import com.bz.ziti.diy.dialog.ExtraSalaryDialog
import com.bz.ziti.diy.entity.JgBean
import com.bz.ziti.diy.entity.MediaTypeModel
import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.util.CategoryConstants
import com.bz.ziti.diy.util.DateUtils
import com.rxjava.rxlife.RxLife
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.entity.event.EventBusBean
import kotlinx.android.synthetic.main.activity_jigong_new.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.utils.GsonUtil

/**
 * Changes or deletes a work record (记工): its project, day, work type, work, overtime, the rates it is paid at
 * (for this record only), extra pay, picture and remark. It shares JiGongNewActivity's layout.
 */
class JiGongEditNewActivity : AdActivity() {
    private var project: ProjectBean? = null
    /**
     * The record being edited: every control writes into it, and save sends this same object.
     */
    private lateinit var jgBean: JgBean
    /**
     * The day the record had when opened; save compares the new day against it to set isDelete.
     */
    private var savedDate: String? = null
    private val mediaList = mutableListOf<MediaTypeModel?>()
    private lateinit var mediaAdapter: MediaAdapter
    private lateinit var extraAdapter: ExtraSalaryAdapter
    /**
     * The add tile of the picture list; setUpMediaList compares items against this object to
     * decide when to open the picker.
     */
    val addMediaItem = MediaTypeModel(1, R.mipmap.ic_jg_add_im)

    override fun getLayoutId() = R.layout.activity_jigong_new

    override fun init() {
        // Both extras must be present with these types, or the casts throw; start passes both.
        project = intent.getSerializableExtra("project") as ProjectBean
        jgBean = intent.getSerializableExtra("jgBean") as JgBean
        savedDate = jgBean.workDate
        topBar.setTitle("修改记工")
        topBar.addLeftBackImageButton().let { it.setOnClickListener(FinishClickListener(it, 200, this)) }
        val day = java.util.Calendar.getInstance()
        // Calendar months are 0-based, so a stored workMonth of 3 becomes month index 2 (March).
        day.set(jgBean.workYear, jgBean.workMonth - 1, jgBean.workDay)
        tv_time.text = DateUtils.formatDate(day.time, "yyyy年MM月dd日")
        // The tag holds the chosen day as a one-element list, the same shape JiGongNewActivity's
        // date picker reads back as c[0].
        tv_time.tag = mutableListOf(day)
        rl_date.setOnClickListener(SelectDateClickListener(rl_date, 200, this))
        ll_project.setOnClickListener(ProjectListClickListener(ll_project, 200, this))
        // 点工, 包工 and 短工 map to showWorkType(1), (2) and (3) through their listener classes.
        dg_bt.setOnClickListener(DianGongClickListener(dg_bt, 200, this))
        bg_rb.setOnClickListener(BaoGongClickListener(bg_rb, 200, this))
        dg_rb.setOnClickListener(DuanGongClickListener(dg_rb, 200, this))
        // workType 1 to 3 indexes this list, so workType 2 checks bg_rb; any other value throws
        // IndexOutOfBoundsException.
        listOf(dg_bt, bg_rb, dg_rb)[jgBean.workType - 1].isChecked = true
        time1.setOnClickListener(FullDayClickListener(time1, 200, this))
        time2.setOnClickListener(HalfDayClickListener(time2, 200, this))
        time_bt.setOnClickListener(WorkHoursClickListener(time_bt, 200, this))
        // workCountType "1" is a full day, "2" half a day and "0" counted in hours; only the hours
        // button shows a number, e.g. "8小时".
        time1.isSelected = jgBean.workCountType == "1"
        time2.isSelected = jgBean.workCountType == "2"
        time_bt.isSelected = jgBean.workCountType == "0"
        if (time_bt.isSelected) time_bt.text = "${jgBean.workHourCount}小时"
        jiaban1.setOnClickListener(NoOvertimeClickListener(jiaban1, 200, this))
        jiaban2.setOnClickListener(GongtiaoInputClickListener(jiaban2, 200, this))
        jiaban3.setOnClickListener(OvertimeHoursInputClickListener(jiaban3, 200, this))
        showOvertime()
        project_price_ll.setOnClickListener(JgEditClickListener(project_price_ll, 200, this))
        extraAdapter = ExtraSalaryAdapter()
        extraAdapter.setNewInstance(CategoryConstants.categories.toMutableList())
        extraAdapter.setOnItemClickListener { _, _, position ->
            ExtraSalaryDialog(this, ExtraItemClickCallback(this, position), ExtraItemHideKeyboardAction(this)).show()
        }
        rv_extra.adapter = extraAdapter
        // welfare is the 1-based category position, with 0 meaning no extra pay, while the adapter
        // is 0-based: welfare 2 checks position 1.
        if (jgBean.welfare > 0) {
            extraAdapter.updateCheckPosition(jgBean.welfare - 1)
            tv_extra.text = jgBean.welfarePrice
            tv_extra.isSelected = true
        }
        // Only 短工 has a typed wage; the other types compute theirs from the rates.
        if (jgBean.workType == 3) dg_price_ed.setText(jgBean.workWages)
        et_desc.setText(jgBean.remark)
        if (!jgBean.workImg.isNullOrEmpty()) {
            // workImg is a JSON list of MediaTypeModel; null or empty leaves mediaList empty.
            mediaList.addAll(GsonUtil.fromJson<List<MediaTypeModel>>(jgBean.workImg, MediaListTypeToken().type))
        }
        mediaAdapter = MediaAdapter()
        // With no pictures, only the add tile is shown; otherwise the stored pictures are shown,
        // nulls dropped, without the add tile.
        setUpMediaList(mediaAdapter, addMediaItem,
            if (mediaList.isEmpty()) mutableListOf(addMediaItem) else mediaList.filterNotNull().toMutableList())
        // The layout is shared with the new-record screen, where the delete button stays hidden.
        btn_delete.visibility = View.VISIBLE
        btn_delete.setOnClickListener(DeleteRecordClickListener(btn_delete, 200, this))
        btn_save.setOnClickListener(SaveRecordClickListener(btn_save, 200, this))
        // Runs last, so the rows, rate text and wage match the loaded type once every field is
        // filled.
        showWorkType(jgBean.workType)
    }

    /**
     * Type 3 (短工) hides the rate, work-count and overtime rows and shows the typed price.
     * onProjectChanged then redraws the rate text, which depends on workType, and showWage
     * recomputes the total.
     */
    private fun showWorkType(type: Int) {
        jgBean.workType = type
        val own = type == 3
        project_price_ll.visibility = if (own) View.GONE else View.VISIBLE
        dg_price_rl.visibility = if (own) View.VISIBLE else View.GONE
        work_type_ll.visibility = project_price_ll.visibility
        jb_ll.visibility = project_price_ll.visibility
        onProjectChanged(this)
        showWage(this)
    }

    /**
     * Picking a full or half day drops the hours selection and resets its label, then recomputes
     * the wage.
     */
    private fun setWorkCount(type: String) {
        time1.isSelected = type == "1"
        time2.isSelected = type == "2"
        time_bt.isSelected = false
        time_bt.text = "小时"
        jgBean.workCountType = type
        showWage(this)
    }

    /** Shows the overtime chosen: none, in 工 or in hours. */
    internal fun showOvertime() {
        // overtimeWorkType 0 is none, 2 is counted in 工 and 1 in hours, the reverse of the button
        // order; e.g. type 1 with overtimeHourCount "2" shows "2小时" on jiaban3.
        jiaban1.isSelected = jgBean.overtimeWorkType == 0
        jiaban2.isSelected = jgBean.overtimeWorkType == 2
        jiaban3.isSelected = jgBean.overtimeWorkType == 1
        jiaban2.text = if (jiaban2.isSelected) "${jgBean.overtimeWorkCount}个工" else "按工"
        jiaban3.text = if (jiaban3.isSelected) "${jgBean.overtimeHourCount}小时" else "按小时"
    }

    /** Shows a loading tip with the text, or hides it for null. */
    fun loading(text: String?) = if (text == null) hideLoading() else showLoadingMessage(text)

    /**
     * error picks the error style; tip defaults to a plain tip.
     */
    fun tip(view: View, text: String, error: Boolean = false) = if (error) showErrorTip(view, text) else showTip(view, text)

    /** Saves the changes on the day given (yyyy-MM-dd) with the pictures (JSON, or ""); uploaded: this save's new ones. */
    private fun save(date: String, workImg: String, uploaded: List<MediaTypeModel>?) {
        // Fills jgBean from the views just before sending, so typed text such as the remark is
        // only read here.
        takeShownFields(jgBean, date, workImg, extraAdapter)
        jgBean.send("updateRecordWorkData").to(RxLife.toMain(this)).subscribe({ resp ->
            hideLoading()
            if (resp.code == 200) {
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show()
                // 1: the record left its day, 2: changed in place (as EditJjsActivity tells it)
                jgBean.isDelete = if (date != savedDate) 1 else 2
                EventBus.getDefault().post(EventBusBean(11002, 1, jgBean.projectId, jgBean))
                finish()
            } else {
                // dropUploads receives the same list on both failure paths.
                dropUploads(uploaded)
                showTip(btn_save, failText("修改失败", resp.msg))
            }
        }, {
            dropUploads(uploaded)
            hideLoading()
            showTip(btn_save, "修改失败！！！")
        })
    }

    /**
     * These accessors let the listener classes and top-level functions elsewhere in the package
     * reach the private state; reading a lateinit field before init has run throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        fun start(context: Context, project: ProjectBean, jgBean: JgBean) {
            context.startActivity<JiGongEditNewActivity>("project" to project, "jgBean" to jgBean)
        }

        fun getExtraAdapter(a: JiGongEditNewActivity): ExtraSalaryAdapter? = a.extraAdapter
        fun getJgBean(a: JiGongEditNewActivity): JgBean? = a.jgBean
        fun getMediaAdapter(a: JiGongEditNewActivity) = a.mediaAdapter
        fun getMediaList(a: JiGongEditNewActivity): List<MediaTypeModel?> = a.mediaList
        fun getProject(a: JiGongEditNewActivity) = a.project
        fun getWorkType(a: JiGongEditNewActivity) = a.jgBean.workType
        fun getWorkCountType(a: JiGongEditNewActivity) = a.jgBean.workCountType
        fun setWorkCountType(a: JiGongEditNewActivity, type: String) { a.jgBean.workCountType = type }
        fun getWorkHourCount(a: JiGongEditNewActivity) = a.jgBean.workHourCount.orZero()
        fun setWorkHourCount(a: JiGongEditNewActivity, hours: String) { a.jgBean.workHourCount = hours }
        fun getOvertimeHourCount(a: JiGongEditNewActivity) = a.jgBean.overtimeHourCount.orZero()
        fun getOvertimeWorkCount(a: JiGongEditNewActivity) = a.jgBean.overtimeWorkCount.orZero()
        fun stopLoading(a: JiGongEditNewActivity) = a.loading(null)
        fun dismissProgress(a: JiGongEditNewActivity) = a.loading(null)
        fun showTip(a: JiGongEditNewActivity, view: View, text: String) = a.tip(view, text)
        fun showToastMessage(a: JiGongEditNewActivity, text: String) = Toast.makeText(a, text, Toast.LENGTH_SHORT).show()
        /**
         * 点工 is 1, 包工 is 2 and 短工 is 3, the values the work-type row uses.
         */
        fun selectDianGong(a: JiGongEditNewActivity) = a.showWorkType(1)
        fun selectBaoGong(a: JiGongEditNewActivity) = a.showWorkType(2)
        fun selectDuanGong(a: JiGongEditNewActivity) = a.showWorkType(3)
        fun selectFullDay(a: JiGongEditNewActivity) = a.setWorkCount("1")
        fun selectHalfDay(a: JiGongEditNewActivity) = a.setWorkCount("2")

        /**
         * The type is set to 0 first, because clearOvertimeCounts redraws the buttons from it.
         */
        fun clearOvertime(a: JiGongEditNewActivity) {
            setOvertimeType(a, 0)
            clearOvertimeCounts(a)
            showWage(a)
        }

        /** The record now belongs to the project, at its rates. */
        fun setProject(a: JiGongEditNewActivity, project: ProjectBean) {
            // Nothing is redrawn here; callers follow with onProjectChanged, which shows
            // jgBean.projectName and the rates.
            a.project = project
            a.jgBean.setRates(project)
        }

        /** Shows the record's project and rates. */
        fun onProjectChanged(a: JiGongEditNewActivity) {
            a.select_project_name.text = a.jgBean.projectName
            // A null rateText means the current work type has no rate yet: the prompt is shown and
            // tv_price stays unselected.
            a.tv_price.text = a.jgBean.rateText() ?: "点击设置工价"
            a.tv_price.isSelected = a.jgBean.rateText() != null
        }

        /** Shows the day's wage. */
        fun showWage(a: JiGongEditNewActivity) {
            // 短工 pay is typed in, so no total is computed for it.
            a.tv_total.text = if (a.jgBean.workType == 3) "" else "工钱：${a.jgBean.wage()}元"
        }

        /**
         * uploaded defaults to null, for a save that added no new pictures.
         */
        fun saveWorkRecord(a: JiGongEditNewActivity, date: String, json: String, uploaded: List<MediaTypeModel>? = null) =
            a.save(date, json, uploaded)
    }
}

// The same members as the DeleteTipListener, the rate and the overtime callbacks call them.
fun getJgBean(a: JiGongEditNewActivity) = JiGongEditNewActivity.getJgBean(a)
/**
 * Same members as the companion's, for the other callers in the package.
 */
fun getProjectBean(a: JiGongEditNewActivity) = JiGongEditNewActivity.getProject(a)
fun onProjectChanged(a: JiGongEditNewActivity) = JiGongEditNewActivity.onProjectChanged(a)
fun showWage(a: JiGongEditNewActivity) = JiGongEditNewActivity.showWage(a)
fun showLoadingDialog(a: JiGongEditNewActivity, text: String) = a.loading(text)
fun dismissLoadingDialog(a: JiGongEditNewActivity) = JiGongEditNewActivity.stopLoading(a)
fun showErrorTip(a: JiGongEditNewActivity, view: View, text: String) = a.tip(view, text, true)
/**
 * getJgBean's return type is nullable, hence the !!; after init it returns the lateinit record.
 */
fun setOvertimeType(a: JiGongEditNewActivity, type: Int) = getJgBean(a)!!.run { overtimeWorkType = type }
fun setOvertimeWorkCount(a: JiGongEditNewActivity, count: String) = getJgBean(a)!!.run { overtimeWorkCount = count }
fun getOvertimeWorkCount(a: JiGongEditNewActivity) = JiGongEditNewActivity.getOvertimeWorkCount(a)
fun setOvertimeHourCount(a: JiGongEditNewActivity, hours: String) = getJgBean(a)!!.run { overtimeHourCount = hours }
fun getOvertimeHourCount(a: JiGongEditNewActivity) = JiGongEditNewActivity.getOvertimeHourCount(a)

/** Clears the overtime entered, and shows the choice made. */
fun clearOvertimeCounts(a: JiGongEditNewActivity) = getJgBean(a)!!.run {
    // Both counts are emptied whatever the type is; showOvertime then sets the labels from the
    // type already stored.
    overtimeWorkCount = ""
    overtimeHourCount = ""
    a.showOvertime()
}
