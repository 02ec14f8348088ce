/*
 * Records hours worked on one project for one or more days. The screen loads the project from
 * LitePal and lets the user set the hourly rate, pick dates in a calendar popup, enter a duration
 * and remark, and attach images or videos. Picked media are uploaded through OssManager, and the
 * returned URLs are appended to selectedFiles after its leading empty entry, which the adapter
 * draws as the add tile. On save, saveRecords writes one JgModel row per selected date, posts an
 * EventBus event and closes. The companion start method decides from login state, existing records
 * and VIP state whether the screen is opened at all.
 */
package com.bz.ziti.diy.activity

import android.content.Context
import android.icu.math.BigDecimal
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi

import com.bumptech.glide.Glide
import com.telrovik.overtime.ad.AdLoader
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.entity.event.EventBusBean
import com.bz.ziti.diy.entity.jg.JgModel
import com.bz.ziti.diy.entity.jg.ProjectModel
import com.telrovik.overtime.loginAndVip.ui.LoginIndexActivity
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.util.oss.UploadCallback
import com.bz.ziti.diy.util.oss.OssManager
import com.bz.ziti.diy.view.jg.SelectDateView
import com.bz.ziti.diy.view.jg.SelectVideoImageView
import com.bz.ziti.diy.view.jg.SetGjView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.haibin.calendarview.Calendar
import com.lxj.xpopup.XPopup
import com.telrovik.overtime.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_jxs.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class JxsActivity : BaseActivity() {


    /**
     * Holds the stored row loaded in init, not the passed object, so save() in the price popup
     * updates that row and saveRecords reads the current priceg and hoursg.
     */
    lateinit var project: ProjectModel

    /**
     * Each entry becomes one saved record; the whole map is replaced when the date popup returns.
     */
    var selectedDates: HashMap<String, Calendar> = HashMap()
    lateinit var adapter: Adapter
    /**
     * Assigned in init after the listeners that launch it; this works only because those listeners
     * can run only after init has returned.
     */
    private lateinit var pickerMedia: ActivityResultLauncher<MediaPickerParameter>
    /**
     * Starts with one empty string for the add tile; uploaded URLs are appended after it, and
     * saveRecords skips empty entries when it joins the file list.
     */
    private val selectedFiles: ArrayList<String> = arrayListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_jxs
    }

    /**
     * Requires API 26 because today's date comes from java.time.LocalDate.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun init() {
        val passedProject = intent.getSerializableExtra("project") as ProjectModel

        // Only the id of the passed extra is used, so it must be non-null; the row is then read
        // back from the database.
        project = LitePal.find(ProjectModel::class.java, passedProject.id!!)

        //设置工价
        // 两次点击间隔不超过 200ms 时忽略后一次点击
        project_price_rl.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(project_price_rl) > 200L || project_price_rl is Checkable) {
                ClickTimeUtil.setLastClickTime(project_price_rl, currentTimeMillis)
                // Touching outside the popup or pressing back does not close it, so only its own
                // buttons do. sure stores both hours and price on the project row and refreshes
                // the label; cancel leaves both unchanged.
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(SetGjView(this).addCallBack(object : SetGjView.CallBack {
                        override fun sure(hour: String, price: String) {
                            project.priceg = price
                            project.hoursg = hour
                            project.save()
                            project_price_tv.text = project.priceg
                        }

                        override fun cancel() {

                        }

                    })).show()
            }
        }
        project_price_tv.text = project.priceg
        select_project_name.text = project.projectName

        topBar.setTitle("记小时")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(backButton) > 200L || backButton is Checkable) {
                ClickTimeUtil.setLastClickTime(backButton, currentTimeMillis)
                finish()
            }
        }

        adapter = Adapter()
        // Adapter.convert draws this empty entry with the add icon and no delete button, and the
        // item click below opens the picker only for it.
        selectedFiles.add("")
        adapter.setNewInstance(selectedFiles)
        file_recy.adapter = adapter
        adapter.addChildClickViewIds(R.id.to_delete)
        // Fires only for the to_delete view, which is hidden on the add tile, so only uploaded
        // files can be removed here.
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            adapter.remove(item)
            adapter.notifyDataSetChanged()
        }
        // Clicks on uploaded files do nothing; only the add tile offers the video or image choice.
        adapter.setOnItemClickListener { _, _, position ->
            if ("" == adapter.getItem(position)) {
                val picker = SelectVideoImageView(mContext).addOnCallBack(object : SelectVideoImageView.OnCallBack {
                    override fun select(type: Int) {
                        when (type) {
                            1 -> {
                                // Type 1 picks up to 3 videos and type 2 up to 3 images. Both
                                // return through the pickerMedia callback, and nothing here caps
                                // the total across repeated picks.
                                pickerMedia.launch(
                                    MediaPickerParameter()
                                        .video()
                                        .max(3)
                                        .requestCode(1)
                                )
                            }
                            2 -> {
                                pickerMedia.launch(MediaPickerParameter()
                                    .image()
                                    .max(3)
                                    .requestCode(1))
                            }
                        }
                    }
                })
                XPopup.Builder(mContext).asCustom(picker).show()
            }
        }
        // 默认选中今天
        val today = LocalDate.now()
        val cal = Calendar()
        cal.year = today.year
        // monthValue runs 1–12; the week is kept as CalendarView's 0 (Sunday) to 6.
        cal.month = today.monthValue
        cal.day = today.dayOfMonth
        // Sunday has dayOfWeek 7 and becomes 0; Monday stays 1.
        cal.week = today.dayOfWeek.value % 7
        // Seeding today lets a record be saved without opening the calendar.
        selectedDates[cal.toString()] = cal
        updateDateText()
        //日历弹窗
        select_date_ll.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(select_date_ll) > 200L || select_date_ll is Checkable) {
                ClickTimeUtil.setLastClickTime(select_date_ll, currentTimeMillis)
                // The popup gets the current map and returns a map that replaces it. If every date
                // is removed, selectedDates is empty and save asks for a date.
                XPopup.Builder(mContext).asCustom(SelectDateView(mContext, selectedDates)
                    .setOnCallBack(object : SelectDateView.OnCallBack {
                        override fun select(map: HashMap<String, Calendar>) {
                            selectedDates = map
                            updateDateText()
                        }
                    })).show()
            }
        }
        //图片回调
        pickerMedia =
            registerForActivityResult(MediaPickerContract()) { result ->
                if (result.isPicker) {
                    val path = result.pathData.toTypedArray()
                    // flatMap starts one upload per path and merges the results, so URLs can
                    // arrive in any order, not the picked order.
                    Observable.fromArray(*path).flatMap { s ->
                        Observable.create<String> { emitter ->
                            OssManager.getInstance().uploadFile(s.toString(), object : UploadCallback {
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
                    }.observeOn(AndroidSchedulers.mainThread()).subscribe(
                        {
                            Log.e("fromArray", "" + it)
                            // observeOn has already moved this to the main thread, so the Toast
                            // and adapter refresh run on the UI thread; an empty value marks a
                            // failed upload and is not added.
                            if (it.isEmpty()) {
                                Toast.makeText(mContext, "文件上传失败", Toast.LENGTH_SHORT).show()
                                return@subscribe
                            }
                            selectedFiles.add(it)
                            adapter.notifyDataSetChanged()
                        },
                        {
                            Log.e("fromArray", it.message.toString())
                        },
                        {
                            Log.e("fromArray", "111")
                        })
                }
            }
        //保存
        to_save.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(to_save) > 200L || to_save is Checkable) {
                ClickTimeUtil.setLastClickTime(to_save, currentTimeMillis)
                // Checks run in order: at least one date, then a non-empty duration, then a set
                // rate. The first failure shows its toast and nothing is saved.
                if (selectedDates.size == 0) {
                    Toast.makeText(mContext, "请选择日期", Toast.LENGTH_SHORT).show()
                } else {
                    val remark = remark_ed.text.toString()
                    // The text of dg_price_ed is the duration, passed to saveRecords as jobtime.
                    val jobtime = dg_price_ed.text.toString()
                    if (TextUtils.isEmpty(jobtime)) {
                        Toast.makeText(mContext, "请输入时长", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    if (project.priceg == null) {
                        Toast.makeText(mContext, "请设置工价", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    saveRecords(remark, jobtime)
                }
            }
        }


    }

    /**
     * Formats each selected date as yyyy年MM月dd日, joins them with commas and drops the trailing
     * comma, so two dates give "A,B". With no dates it shows the prompt. The order follows HashMap
     * iteration, not the calendar.
     */
    fun updateDateText() {
        val sb = StringBuffer()
        for ((_, day) in selectedDates) {
            val date = Date(day.timeInMillis)
            val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
            sb.append(simpleDateFormat.format(date)).append(",")
        }
        if (sb.isNotEmpty()) {
            date_show_tv.text = sb.substring(0, sb.length - 1)
        } else {
            date_show_tv.text = "请选择日期"
        }
    }

    /**
     * Requires API 24 for android.icu.math.BigDecimal.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun saveRecords(remark: String?, jobtime: String) {
        // Each row shares the duration, remark, rate and file list; only the date fields and
        // createTime differ between rows.
        for ((_, day) in selectedDates) {
            val jg = JgModel()
            jg.projectId = project.id
            jg.projectName = project.projectName
            jg.projecthoursg = project.hoursg
            jg.projectpriceg = project.priceg
            jg.createTime = System.currentTimeMillis()
            jg.jgType = "4"
            val date = Date(day.timeInMillis)
            val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
            jg.worktime = simpleDateFormat.format(date)
            jg.worktimes = jobtime
            // The formula is priceg × jobtime ÷ hoursg, kept to 2 decimals and rounded down. For
            // example, a rate of 100 for 8 hours with jobtime 3 gives 300 ÷ 8 = 37.5, stored as
            // "37.50".
            jg.totalPrice = (BigDecimal(project.priceg)
                .multiply(BigDecimal(jobtime))
                .divide(BigDecimal(project.hoursg), 2, BigDecimal.ROUND_DOWN)).toString()
            jg.syear = day.year
            jg.smonth = day.month
            jg.sday = day.day
            jg.sweek = day.week
            jg.remark = remark
            val sb = StringBuffer()
            // Rebuilt for every date from selectedFiles, skipping the empty add-tile entry; with
            // no uploads, files is an empty string.
            for (bean in selectedFiles) {
                if (bean != "") {
                    sb.append(bean).append(",")
                }
            }
            jg.files = if (sb.isNotEmpty()) {
                sb.substring(0, sb.length - 1)
            } else {
                ""
            }
            jg.save()
        }
        // Posted only after every row has been saved, just before the screen closes.
        EventBus.getDefault().post(EventBusBean(10086))
        finish()
    }

    /**
     * Renders one tile per string. The empty string shows the add icon with its delete button
     * hidden; any other string is loaded by Glide from that URL with the delete button shown.
     */
    class Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_jg_file) {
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

    companion object {
        /**
         * If isLogin() is false, the login screen opens instead. A logged-in user with no JgModel
         * rows at all gets this screen directly. Once rows exist, VIP users get the screen and
         * others are shown an ad, in which case this method does not open the screen.
         */
        fun start(mContext: Context?, project: ProjectModel) {
            if (UserManager.getInstance().isLogin()) {
                val jgModels = LitePal.findAll(JgModel::class.java)
                if (jgModels == null || jgModels?.size == 0) {
                    mContext?.startActivity<JxsActivity>("project" to project)
                    return
                }
                if (!UserManager.getInstance().isVip()) {
                    AdLoader.getInstance().showAd(mContext)
                } else {
                    mContext?.startActivity<JxsActivity>("project" to project)
                }
            } else {
                LoginIndexActivity.start(mContext, false)
            }
        }
    }

}
