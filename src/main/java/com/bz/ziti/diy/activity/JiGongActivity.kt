/*
 * Drives the screen for recording work on one or more dates against a project, either as a new
 * entry or prefilled from an existing record. init reads the intent extras, reloads the project
 * from the database, and wires up the attachment grid, media upload, dates and click listeners. It
 * then restores an edited record's choices. The listener and callback classes change project,
 * selectedDates, workHours and files on this activity. Both save paths write one JgModel per
 * selected date, post an event and finish. The companion start gates entry behind login and, once
 * any record exists, VIP status.
 */
package com.bz.ziti.diy.activity

import android.annotation.SuppressLint
import android.content.Context
import android.icu.math.BigDecimal
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bz.ziti.diy.R as DiyR
import com.telrovik.overtime.ad.AdLoader
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.entity.event.EventBusBean
import com.bz.ziti.diy.entity.jg.JgModel
import com.bz.ziti.diy.entity.jg.ProjectModel
import com.telrovik.overtime.loginAndVip.ui.LoginIndexActivity
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.util.oss.UploadCallback
import com.bz.ziti.diy.util.oss.OssManager
import com.bz.ziti.diy.view.jg.SelectVideoImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.haibin.calendarview.Calendar
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrovik.overtime.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

/** 记工页面
 *  - 支持新增 / 编辑记工
 *  - 工作时长：1天 / 半天 / 小时工
 */
class JiGongActivity : BaseActivity() {

    /** 当前记工所绑定的项目 */
    lateinit var project: ProjectModel

    /** 图片 / 视频选择器 */
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>

    /** 附件列表 Adapter */
    lateinit var adapter: Adapter

    /** 附件地址（包含 "" 占位符） */
    val files: ArrayList<String> = ArrayList()

    /** 选中的日期列表（可多选） */
    var selectedDates: HashMap<String, Calendar> = HashMap()

    /** 小时工工作时长 */
    var workHours: String = "0"

    /** 供点击监听使用的上下文 */
    fun getHostContext(): Context = mContext

    // -------------------------------------------------------------------------
    // Activity 生命周期
    // -------------------------------------------------------------------------
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("CheckResult")
    override fun init() {

        /** ------------------------------------------------------------
         *  获取传参
         *  1. project：必传
         *  2. calendar：可选，指定日期
         *  3. jgModel：编辑模式时传入
         * ------------------------------------------------------------ */
        val project = intent.getSerializableExtra("project") as ProjectModel
        // calendar and jgModel may be absent. A null calendar selects today below, and a null
        // jgModel skips the prefill block.
        val calendar = intent.getSerializableExtra("calendar")
        val jgModel = intent.getSerializableExtra("jgModel")

        // The project is reloaded from the database by its id, so price edits saved through
        // PriceCallback act on this loaded row. A null id makes the !! throw.
        this.project = LitePal.find(ProjectModel::class.java, project.id!!)

        // 设置工价
        val projectPriceView = findViewById<RelativeLayout>(DiyR.id.project_price_rl)
        // Every click listener set up in init uses a 200 ms repeat-click threshold, keyed on the
        // view passed in.
        projectPriceView.setOnClickListener(
            ProjectPriceClickListener(projectPriceView, 200, this)
        )

        findViewById<TextView>(DiyR.id.select_project_name).text = this.project.projectName

        // 返回按钮
        val topBarView = findViewById<QMUITopBarLayout>(DiyR.id.topBar)
        topBarView.setTitle("记工")
        val backView = topBarView.addLeftBackImageButton()
        backView.setOnClickListener(
            BackClickListener(backView, 200, this)
        )

        /** ------------------------------------------------------------
         *  初始化附件列表
         * ------------------------------------------------------------ */
        adapter = Adapter()
        // files begins with the "" add tile at index 0, and later code only appends after it.
        // convert draws that tile as the add button, and both save paths skip empty entries when
        // joining URLs.
        files.add("")     // 默认第一个是“添加图片”占位
        // Later code adds to files and then calls notifyDataSetChanged, which relies on the
        // adapter holding this same list.
        adapter.setNewInstance(files)
        findViewById<RecyclerView>(DiyR.id.file_recy).adapter = adapter

        findViewById<TextView>(DiyR.id.project_price_tv).text = this.project.priceg

        // Only the delete icon reports child clicks. The add tile hides that icon, so the tile
        // cannot be removed this way.
        adapter.addChildClickViewIds(R.id.to_delete)

        adapter.setOnItemChildClickListener { _, _, position ->
            // 删除附件
            val url = adapter.getItem(position)
            // Removes by the item's value rather than its position; notifyDataSetChanged then
            // redraws the whole grid.
            adapter.remove(url)
            adapter.notifyDataSetChanged()
        }

        adapter.setOnItemClickListener { _, _, position ->
            // 点击添加图片
            if (adapter.getItem(position) == "") {
                // Only the "" add tile opens the picker; taps on uploaded files do nothing here.
                XPopup.Builder(mContext)
                    .asCustom(
                        SelectVideoImageView(mContext).addOnCallBack(object : SelectVideoImageView.OnCallBack {
                            override fun select(type: Int) {
                                // Type 1 picks videos and type 2 picks images, up to 3 per pick.
                                // Any other type opens nothing.
                                when (type) {
                                    1 -> pickerLauncher.launch(
                                        MediaPickerParameter().video().max(3).requestCode(1)
                                    )
                                    2 -> pickerLauncher.launch(
                                        MediaPickerParameter().image().max(3).requestCode(1)
                                    )
                                }
                            }
                        })
                    )
                    .show()
            }
        }

        /** ------------------------------------------------------------
         *  初始化媒体选择（选择结果逐个上传）
         * ------------------------------------------------------------ */
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                // flatMap merges the per-path uploads, so URLs may arrive in completion order
                // rather than selection order. Each callback emits one value and completes.
                Observable.fromArray(*result.pathData.toArray())
                    .flatMap { path ->
                        Observable.create<String> { emitter ->
                            OssManager.getInstance().uploadFile(path.toString(), object : UploadCallback {
                                override fun onFailure() {
                                    // A failed upload gives an empty URL, so the other files
                                    // still upload; the subscriber tells the user.
                                    emitter.onNext("")
                                    emitter.onComplete()
                                }

                                override fun onSuccess(url: String) {
                                    emitter.onNext(url)
                                    emitter.onComplete()
                                }
                            })
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ url ->
                        Log.e("fromArray", "" + url)
                        // Results are handled on the main thread, so the toast and list changes
                        // here run on the UI thread. An empty value marks a failed upload, which
                        // is never added to files.
                        if (url.isEmpty()) {
                            Toast.makeText(mContext, "文件上传失败", Toast.LENGTH_SHORT).show()
                            return@subscribe
                        }
                        // Uploaded URLs are appended after the add tile, so the tile stays first.
                        files.add(url)
                        adapter.notifyDataSetChanged()
                    }, { error ->
                        Log.e("fromArray", error.message.toString())
                    }, {
                        Log.e("fromArray", "111")
                    })
            }
        }

        /** ------------------------------------------------------------
         *  初始化日期选择
         * ------------------------------------------------------------ */
        if (calendar == null) {
            // Without a calendar extra, today's date is built by hand into a CalendarView
            // Calendar.
            val today = Calendar()
            val date = LocalDate.now()
            today.year = date.year
            // LocalDate months run 1–12; the week is kept as CalendarView's 0 (Sunday) to 6.
            today.month = date.monthValue
            today.day = date.dayOfMonth
            // Sunday gives 7 % 7 = 0, and Saturday gives 6 % 7 = 6.
            today.week = date.dayOfWeek.value % 7
            // The map key is the Calendar's string form, so two entries whose string forms match
            // share one slot.
            selectedDates[today.toString()] = today
        } else {
            selectedDates[(calendar as Calendar).toString()] = calendar
        }
        // updateDateText needs selectedDates filled first, so it runs after either branch.
        updateDateText()

        // These defaults are set before the prefill block, so an edited record's values override
        // them.
        findViewById<RadioButton>(DiyR.id.dg_bt).isChecked = true
        findViewById<RadioButton>(DiyR.id.time1).isChecked = true

        /** ------------------------------------------------------------
         *  编辑记工（回显）
         * ------------------------------------------------------------ */
        (jgModel as JgModel?)?.let { item ->

            // 工作类型回显
            when (item.jgType) {
                "1" -> findViewById<RadioButton>(DiyR.id.dg_bt).isChecked = true
                "2" -> findViewById<RadioButton>(DiyR.id.bg_rb).isChecked = true
                "3" -> {
                    // The work-type listener is only attached further down, so checking dg_rb here
                    // does not trigger it. The same visibility switch is therefore done by hand.
                    findViewById<RadioButton>(DiyR.id.dg_rb).isChecked = true
                    findViewById<RelativeLayout>(DiyR.id.dg_price_rl).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(DiyR.id.project_price_rl).visibility = View.GONE
                    findViewById<LinearLayout>(DiyR.id.jb_ll).visibility = View.GONE
                    findViewById<View>(DiyR.id.jb_line).visibility = View.GONE
                    findViewById<LinearLayout>(DiyR.id.work_type_ll).visibility = View.GONE
                    findViewById<View>(DiyR.id.work_type_line).visibility = View.GONE
                    findViewById<EditText>(DiyR.id.dg_price_ed).setText(item.totalPrice)
                }
            }

            // 工作时长回显
            when (item.workg) {
                "1" -> findViewById<RadioButton>(DiyR.id.time1).isChecked = true
                "2" -> findViewById<RadioButton>(DiyR.id.time2).isChecked = true
                "3" -> {
                    findViewById<RadioButton>(DiyR.id.time_bt).isChecked = true
                    // The label carries the restored hours in the same form WorkHoursCallback
                    // writes after a new entry.
                    findViewById<RadioButton>(DiyR.id.time_bt).text =
                        "小时工｜" + item.worktimes
                    // worktimes must be non-null on a type "3" record, or the !! throws.
                    workHours = item.worktimes!!
                }
            }

            // 回显附件（跳过已有的 "" 占位）
            if (!TextUtils.isEmpty(item.files)) {
                // Stored files are comma-joined; records saved before may include the "" tile.
                // Empty entries are dropped so the tile already at index 0 is not duplicated.
                if (item.files!!.contains(",")) {
                    // For "a,,b" the split gives a, "", b and the filter keeps only a and b.
                    files.addAll(item.files!!.split(",").filter { it.isNotEmpty() })
                } else {
                    // A single URL with no comma is added as it stands; an empty files value skips
                    // this whole block.
                    files.add(item.files!!)
                }
            }

            // 回显备注
            findViewById<EditText>(DiyR.id.remark_ed).setText(item.remark)
        }

        /** ------------------------------------------------------------
         *  点击按钮事件
         * ------------------------------------------------------------ */

        // 选择日期
        val selectDateView = findViewById<LinearLayout>(DiyR.id.select_date_ll)
        selectDateView.setOnClickListener(
            DateClickListener(selectDateView, 200, this)
        )

        // 选择项目
        val changeProjectView = findViewById<LinearLayout>(DiyR.id.to_change_project)
        changeProjectView.setOnClickListener(
            ChangeProjectClickListener(changeProjectView, 200, this)
        )

        // 保存按钮
        val toSaveView = findViewById<ImageView>(DiyR.id.to_save)
        toSaveView.setOnClickListener(
            SaveClickListener(toSaveView, 200, this)
        )

        // 工作时长选择
        val workTimeButton = findViewById<RadioButton>(DiyR.id.time_bt)
        // The hourly button opens the hours dialog on every tap, even when it is already checked.
        workTimeButton.setOnClickListener(
            WorkTimeClickListener(workTimeButton, 200, this)
        )

        /** ------------------------------------------------------------
         *  工作类型切换显示逻辑
         * ------------------------------------------------------------ */
        val workTypeRadio = findViewById<RadioGroup>(DiyR.id.work_type_radiogroup)
        // dg_rb swaps in the custom wage row and hides the project price, overtime and work-time
        // rows. Any other choice brings back only the price and work-time rows.
        workTypeRadio.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == DiyR.id.dg_rb) {
                findViewById<RelativeLayout>(DiyR.id.dg_price_rl).visibility = View.VISIBLE
                findViewById<RelativeLayout>(DiyR.id.project_price_rl).visibility = View.GONE
                findViewById<LinearLayout>(DiyR.id.jb_ll).visibility = View.GONE
                findViewById<View>(DiyR.id.jb_line).visibility = View.GONE
                findViewById<LinearLayout>(DiyR.id.work_type_ll).visibility = View.GONE
                findViewById<View>(DiyR.id.work_type_line).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(DiyR.id.dg_price_rl).visibility = View.GONE
                findViewById<RelativeLayout>(DiyR.id.project_price_rl).visibility = View.VISIBLE
                findViewById<LinearLayout>(DiyR.id.work_type_ll).visibility = View.VISIBLE
                findViewById<View>(DiyR.id.work_type_line).visibility = View.VISIBLE
            }
        }
    }

    // -------------------------------------------------------------------------
    // 保存所有日期的记工记录
    // -------------------------------------------------------------------------
    @RequiresApi(Build.VERSION_CODES.N)
    fun saveRecords(remark: String?, workType: String) {

        // Each selected date becomes one JgModel row. The work-time radio is read on every pass
        // but is the same for all dates.
        for (entry in selectedDates) {

            val jgModel = JgModel()
            jgModel.projectId = project.id
            jgModel.projectName = project.projectName
            jgModel.projecthoursg = project.hoursg
            jgModel.projectpriceg = project.priceg
            jgModel.createTime = System.currentTimeMillis()

            /** 工作时长转换 */
            when (findViewById<RadioGroup>(DiyR.id.work_time_radiogroup).checkedRadioButtonId) {
                // Full day copies the project's price text unchanged as the total.
                DiyR.id.time1 -> {   // 1天
                    jgModel.workg = "1"
                    jgModel.totalPrice = project.priceg
                }
                DiyR.id.time2 -> {   // 半天
                    // Half day divides the price by 2 at 2 decimals, rounding away from zero: 301
                    // gives 150.50, and 100.01 gives 50.005, which rounds to 50.01.
                    jgModel.workg = "2"
                    jgModel.totalPrice =
                        BigDecimal(project.priceg)
                            .divide(BigDecimal(2), 2, BigDecimal.ROUND_UP)
                            .toString()
                }
                DiyR.id.time_bt -> { // 小时工
                    // This check does not depend on the date, so with 0 hours the first pass
                    // returns before any row is saved, and no event is posted.
                    if (BigDecimal(workHours) <= BigDecimal.ZERO) {
                        Toast.makeText(mContext, "请输入工作时长", Toast.LENGTH_SHORT).show()
                        return
                    }
                    jgModel.workg = "3"
                    jgModel.worktimes = workHours
                    // The hourly total is price × hours ÷ hoursg, cut down to 2 decimals. For
                    // example, price 300, hours 5 and hoursg 8 give 1500 ÷ 8 = 187.50.
                    jgModel.totalPrice =
                        BigDecimal(project.priceg)
                            .multiply(BigDecimal(workHours))
                            .divide(BigDecimal(project.hoursg), 2, BigDecimal.ROUND_DOWN)
                            .toString()
                }
            }

            /** 基本字段 */
            jgModel.jgType = workType
            // The date text comes from the Calendar's millisecond time, while syear to sweek copy
            // its raw field values.
            jgModel.worktime = SimpleDateFormat("yyyy年MM月dd日")
                .format(Date(entry.value.getTimeInMillis()))

            jgModel.syear = entry.value.year
            jgModel.smonth = entry.value.month
            jgModel.sday = entry.value.day
            jgModel.sweek = entry.value.week
            jgModel.remark = remark

            /** 附件处理（逗号拼接） */
            val str = StringBuffer()
            // The "" add tile is left out; the reader in init also skips empty entries.
            for (url in files) {
                // For ["", "a", "b"] this builds "a,b,", and the last comma is cut to give "a,b".
                if (url.isNotEmpty()) str.append(url).append(",")
            }
            jgModel.files = if (str.isNotEmpty())
                str.substring(0, str.length - 1)
            else
                ""

            jgModel.save()
        }

        // 发送事件通知
        EventBus.getDefault().post(EventBusBean(10086))
        // The event is posted once after all rows are saved, and then the screen closes.
        finish()
    }

    // -------------------------------------------------------------------------
    // 更新日期显示（多选）
    // -------------------------------------------------------------------------
    fun updateDateText() {
        // Lists every selected date as yyyy年MM月dd日, joined by commas in the map's iteration order,
        // which a HashMap does not sort. An empty map shows the 请选择日期 prompt instead.
        val builder = StringBuffer()
        for (date in selectedDates) {
            builder.append(
                SimpleDateFormat("yyyy年MM月dd日")
                    .format(Date(date.value.timeInMillis))
            ).append(",")
        }
        if (builder.toString().isNotEmpty()) {
            findViewById<TextView>(DiyR.id.date_show_tv).text = builder.substring(0, builder.length - 1)
        } else {
            findViewById<TextView>(DiyR.id.date_show_tv).text = "请选择日期"
        }
    }

    /** 页面布局 */
    override fun getLayoutId(): Int = R.layout.activity_jigong

    // -------------------------------------------------------------------------
    // 附件 Adapter
    // -------------------------------------------------------------------------
    class Adapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_jg_file) {

        /**
         * The "" item draws the add icon with the delete button hidden. Any other item is loaded
         * by Glide from its URL with delete shown.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            if ("" == item) {
                holder.getView<ImageView>(R.id.to_delete).visibility = View.GONE
                Glide.with(context).load(R.mipmap.ic_jg_add_im)
                    .into(holder.getView<ImageView>(com.moor.imkf.R.id.image))
            } else {
                holder.getView<ImageView>(R.id.to_delete).visibility = View.VISIBLE
                Glide.with(context).load(item)
                    .into(holder.getView<ImageView>(com.moor.imkf.R.id.image))
            }
        }
    }

    // -------------------------------------------------------------------------
    // Starter（启动 Activity）
    // -------------------------------------------------------------------------
    companion object Starter {
        /**
         * Opens the screen only for a logged-in user who is VIP or has no saved records yet.
         * Otherwise it shows login or an ad instead.
         */
        fun start(
            jgModel: JgModel?,
            calendar: Calendar?,
            ctx: Context?,
            project: ProjectModel
        ) {
            // 未登录跳转登录
            if (!UserManager.getInstance().isLogin()) {
                LoginIndexActivity.start(ctx, false)
            } else if (LitePal.findAll(JgModel::class.java).isNullOrEmpty() ||
                UserManager.getInstance().isVip()) {

                ctx?.startActivity<JiGongActivity>(
                    Pair("project", project),
                    Pair("calendar", calendar),
                    Pair("jgModel", jgModel)
                )
            } else {
                // Reached by a logged-in, non-VIP user once any record exists.
                AdLoader.getInstance().showAd(ctx)
            }
        }
    }
}
