/*
 * Edits one stored work-log record. The activity re-reads the row by id, fills a form from the
 * passed copy, and on save writes the form back into that same row before posting an event and
 * closing. Entries with a typed wage save inline. The dg_bt and bg_rb types go through
 * saveRecords, which derives the total from the project price and the checked time option. Picked
 * photos or videos are uploaded one by one, and their URLs join a list whose first element is an
 * empty add tile. The form state shared by these paths is selectedDates, files and workHours.
 */
package com.bz.ziti.diy.activity

import android.annotation.SuppressLint
import android.content.Context
import android.icu.math.BigDecimal
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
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
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.entity.event.EventBusBean
import com.bz.ziti.diy.entity.jg.JgModel
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.util.oss.UploadCallback
import com.bz.ziti.diy.util.oss.OssManager
import com.bz.ziti.diy.view.jg.NumInputView
import com.bz.ziti.diy.view.jg.SelectVideoImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.haibin.calendarview.Calendar
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.telrovik.overtime.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class EditJiGongActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_edit_jigong
    }

    /**
     * The persisted row that every save and delete acts on; it is loaded in init, so every handler
     * relies on init having run first.
     */
    lateinit var jgModel: JgModel
    lateinit var adapter: Adapter
    /**
     * Dates to write, keyed by the Calendar's string form, so the same date added again replaces
     * its entry; in this code it only ever holds the record's own date.
     */
    val selectedDates: HashMap<String, Calendar> = HashMap()
    /**
     * Adapter data: the "" at index 0 is the add tile, and every other entry is an uploaded URL or
     * a stored file string; empty entries are filtered out whenever a record is saved.
     */
    val files: ArrayList<String> = ArrayList()
    /**
     * Hours for the hourly option as text, parsed with BigDecimal in saveRecords; the "0" default
     * makes that branch refuse to save until hours are entered.
     */
    var workHours: String = "0"
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>

    companion object {
        // Records of type "4" open in EditJxsActivity instead; for any other type a null context
        // means nothing is started.
        fun start(jgModel: JgModel, context: Context?) {
            if (jgModel.jgType == "4") {
                EditJxsActivity.start(context, jgModel)
            } else if (context != null) {
                context.startActivity<EditJiGongActivity>(
                    "jgModel" to jgModel
                )
            }
        }
    }

    @SuppressLint("CheckResult")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun init() {
        // The extra only fills the form. The row re-read by id is the one changed and saved, so
        // passedModel.id must be set or the !! throws.
        val passedModel = intent.getSerializableExtra("jgModel") as JgModel
        jgModel = LitePal.find(JgModel::class.java, passedModel.id!!)

        findViewById<TextView>(R.id.select_project_name).text = jgModel.projectName
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("记工")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().onClick {
            finish()
        }


        adapter = Adapter()
        // The empty string seeds the add tile, which Adapter draws as an add icon with no delete
        // button.
        files.add("")
        adapter.setNewInstance(files)
        findViewById<RecyclerView>(R.id.file_recy).adapter = adapter

        findViewById<TextView>(R.id.project_price_tv).text = jgModel.projectpriceg

        // Tapping an entry's delete icon removes that entry; the add tile hides the icon, so it
        // cannot be removed this way.
        adapter.addChildClickViewIds(R.id.to_delete)
        adapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = this.adapter.getItem(position)
            this.adapter.remove(item)
            this.adapter.notifyDataSetChanged()
        }
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val item = this.adapter.getItem(position)
            // Only the add tile opens the picker choice; taps on uploaded files do nothing.
            if ("" == item) {
                val selectVideoImageView = SelectVideoImageView(mContext)
                selectVideoImageView.addOnCallBack(object : SelectVideoImageView.OnCallBack {
                    // Type 1 picks videos and type 2 picks images, up to three per pick; both feed
                    // the same launcher and the same result handler below.
                    override fun select(type: Int) {
                        when (type) {
                            1 -> {
                                pickerLauncher.launch(
                                    MediaPickerParameter()
                                        .video()
                                        .max(3)
                                        .requestCode(1)
                                )
                            }

                            2 -> {
                                pickerLauncher.launch(
                                    MediaPickerParameter()
                                        .image()
                                        .max(3)
                                        .requestCode(1)
                                )
                            }
                        }
                    }
                })
                XPopup.Builder(mContext).asCustom(selectVideoImageView).show()
            }
        }

        // Registered inside init, so the launcher exists before any tile tap can call launch.
        pickerLauncher =
            registerForActivityResult(MediaPickerContract()) {
                // A cancelled pick skips the upload entirely.
                if (it.isPicker) {
                    // Upload each picked file and append the returned URL to the list
                    Observable.fromArray(*it.pathData.toTypedArray())
                        .flatMap { t: String ->
                            Observable.create<String> { emitter ->
                                OssManager.getInstance().uploadFile(
                                    t,
                                    object : UploadCallback {
                                        override fun onFailure() {
                                            // An empty URL: the other files still upload, and
                                            // the subscriber tells the user.
                                            emitter.onNext("")
                                            emitter.onComplete()
                                        }

                                        // Each inner Observable emits exactly one value and then
                                        // completes, whether the upload fails or succeeds, so the
                                        // outer stream finishes once every file has reported.
                                        override fun onSuccess(url: String) {
                                            emitter.onNext(url)
                                            emitter.onComplete()
                                        }
                                    }
                                )
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // This runs on the main thread because of observeOn; flatMap merges
                            // uploads as they finish, so URLs can arrive in a different order from
                            // the picked paths.
                            Log.e("fromArray", "" + it)
                            if (it.isEmpty()) {
                                Toast.makeText(mContext, "文件上传失败", Toast.LENGTH_SHORT).show()
                                return@subscribe
                            }
                            // Appended after the tile, so the add tile always stays first in the
                            // list.
                            files.add(it)
                            adapter.notifyDataSetChanged()
                        }, {
                            Log.e("fromArray", "" + it.message)
                        }, {
                            Log.e("fromArray", "111")
                        })
                }
            }

        // Rebuilds the record's own date from its stored fields; a null in any of them throws at
        // the !!.
        val start = Calendar()
        start.year = jgModel.syear!!
        start.month = jgModel.smonth!!
        start.day = jgModel.sday!!
        start.week = jgModel.sweek!!
        selectedDates[start.toString()] = start
        updateDateShow()


        // Defaults that stay in place for records whose jgType or workg matches none of the cases
        // below.
        findViewById<RadioButton>(R.id.dg_bt).isChecked = true
        findViewById<RadioButton>(R.id.time1).isChecked = true
        when (passedModel.jgType) {
            "1" -> {
                findViewById<RadioButton>(R.id.dg_bt).isChecked = true
            }

            "2" -> {
                findViewById<RadioButton>(R.id.bg_rb).isChecked = true
            }

            "3" -> {
                // Wage records show the wage field prefilled with the stored total and hide the
                // project price, overtime and time-option rows, the same layout the radio listener
                // sets for dg_rb.
                findViewById<RadioButton>(R.id.dg_rb).isChecked = true
                findViewById<RelativeLayout>(R.id.dg_price_rl).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.project_price_rl).visibility = View.GONE
                findViewById<LinearLayout>(R.id.jb_ll).visibility = View.GONE
                findViewById<View>(R.id.jb_line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.work_type_ll).visibility = View.GONE
                findViewById<View>(R.id.work_type_line).visibility = View.GONE
                findViewById<EditText>(R.id.dg_price_ed).setText(passedModel.totalPrice)
            }
        }
        when (passedModel.workg) {
            "1" -> {
                findViewById<RadioButton>(R.id.time1).isChecked = true
            }

            "2" -> {
                findViewById<RadioButton>(R.id.time2).isChecked = true
            }

            "3" -> {
                // Hourly records show their hours on the button and seed workHours, so saving
                // without changes keeps the hours; worktimes must be non-null here.
                findViewById<RadioButton>(R.id.time_bt).isChecked = true
                findViewById<RadioButton>(R.id.time_bt).text = "小时工｜" + passedModel.worktimes
                workHours = passedModel.worktimes!!
            }
        }

        // Stored files are one comma-joined string: "a,,b" adds a and b with the blank dropped,
        // while a value without a comma is added whole.
        if (!TextUtils.isEmpty(passedModel.files)) {
            if (passedModel.files!!.contains(",")) {
                val split = passedModel.files!!.split(",")
                files.addAll(split.filter { it.isNotEmpty() })
            } else {
                files.add(passedModel.files!!)
            }
        }

        findViewById<EditText>(R.id.remark_ed).setText(passedModel.remark)


        // The project and date pickers are hidden, so an edit keeps the record's project and date.
        findViewById<LinearLayout>(R.id.to_change_project).visibility = View.GONE

        findViewById<LinearLayout>(R.id.select_date_ll).visibility = View.GONE


        findViewById<TextView>(R.id.to_delete).onClick {
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setTitle("是否删除当前记录？")
            builder.addAction("取消") { dialog, _ ->
                dialog.dismiss()
            }
            // Deletes the row loaded in init, posts the same event code as a save, and closes the
            // screen.
            builder.addAction("确定") { dialog, i ->
                dialog.dismiss()
                jgModel.delete()
                EventBus.getDefault().post(EventBusBean(10086))
                finish()
            }
            builder.show()
        }

        findViewById<TextView>(R.id.to_save).onClick {
            if (selectedDates.size == 0) {
                Toast.makeText(mContext, "请选择日期", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            val remark = findViewById<EditText>(R.id.remark_ed).text.toString()

            // The checked work type picks the path: dg_rb saves inline with jgType "3", while
            // dg_bt and bg_rb go through saveRecords with "1" and "2"; with nothing checked the
            // tap does nothing.
            when (findViewById<RadioGroup>(R.id.work_type_radiogroup).checkedRadioButtonId) {
                R.id.dg_rb -> {
                    val price = findViewById<EditText>(R.id.dg_price_ed).text.toString()
                    // Empty, non-numeric or non-positive wages are rejected before anything is
                    // written.
                    if (price.toBigDecimalOrNull() == null || BigDecimal(price).compareTo(BigDecimal.ZERO) <= 0) {
                        Toast.makeText(mContext, "请输入工资", Toast.LENGTH_SHORT).show()
                        return@onClick
                    }
                    for (item in selectedDates) {
                        // Each save restamps createTime, and workg is forced to "1" because the
                        // time options are hidden for wage entries.
                        jgModel.createTime = System.currentTimeMillis()
                        jgModel.jgType = "3"
                        jgModel.workg = "1"
                        jgModel.totalPrice = price
                        val worktime =
                            SimpleDateFormat("yyyy年MM月dd日").format(Date(item.value.timeInMillis))
                        jgModel.worktime = worktime
                        jgModel.syear = item.value.year
                        jgModel.smonth = item.value.month
                        jgModel.sday = item.value.day
                        jgModel.sweek = item.value.week
                        jgModel.remark = remark
                        val sb = StringBuffer()
                        files.filter { it.isNotEmpty() }.forEach {
                            sb.append(it)
                            sb.append(",")
                        }
                        // Joins the files (the "" add tile left out) with commas and drops the
                        // trailing one, so ["", "a", "b"] becomes "a,b" and the tile alone "".
                        jgModel.files = if (sb.isNotEmpty()) {
                            sb.substring(0, sb.length - 1)
                        } else {
                            ""
                        }
                        // save on a model loaded with LitePal.find updates the row it came from;
                        // with the single date held here, that one row is rewritten.
                        jgModel.save()
                    }
                    EventBus.getDefault().post(EventBusBean(10086))
                    finish()
                }

                R.id.dg_bt -> {
                    saveRecords(remark, "1")

                }

                R.id.bg_rb -> {
                    saveRecords(remark, "2")

                }
            }
        }

        // Opens the hour entry seeded with the current workHours; the callback updates both the
        // label and workHours, which saveRecords reads.
        findViewById<RadioButton>(R.id.time_bt).onClick {
            val numInputView = NumInputView(this, workHours)
            numInputView.addOnCallBack(object : NumInputView.OnCallBack {
                override fun onTime(str: String) {
                    findViewById<RadioButton>(R.id.time_bt).text = "小时工｜$str"
                    workHours = str
                }
            })
            XPopup.Builder(this).asCustom(numInputView).show()
        }

        // Shows the wage field only for dg_rb, and the project price plus the time options for the
        // others; it is attached after init checks the radios, which is why init sets the type "3"
        // layout by hand.
        findViewById<RadioGroup>(R.id.work_type_radiogroup).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.dg_rb) {
                findViewById<RelativeLayout>(R.id.dg_price_rl).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.project_price_rl).visibility = View.GONE
                findViewById<LinearLayout>(R.id.jb_ll).visibility = View.GONE
                findViewById<View>(R.id.jb_line).visibility = View.GONE
                findViewById<LinearLayout>(R.id.work_type_ll).visibility = View.GONE
                findViewById<View>(R.id.work_type_line).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.dg_price_rl).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.project_price_rl).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.work_type_ll).visibility = View.VISIBLE
                findViewById<View>(R.id.work_type_line).visibility = View.VISIBLE
            }
        }

    }

    /**
     * Lists the selected dates as formatted text joined by commas, trimming the last comma, or
     * shows the prompt when none are selected; init calls it once after adding the record's date.
     */
    fun updateDateShow() {
        val stringBuffer = StringBuffer()
        for (item in selectedDates) {
            val worktime =
                SimpleDateFormat("yyyy年MM月dd日").format(Date(item.value.timeInMillis))
            stringBuffer.append(worktime)
            stringBuffer.append(",")
        }
        if (stringBuffer.isNotEmpty()) {
            findViewById<TextView>(R.id.date_show_tv).text = stringBuffer.substring(0, stringBuffer.length - 1)
        } else {
            findViewById<TextView>(R.id.date_show_tv).text = "请选择日期"
        }
    }

    /**
     * android.icu.math.BigDecimal is available from API 24. For each selected date, this sets
     * workg and totalPrice from the checked time option, then the type, date, remark and files,
     * and saves; after the loop it posts the refresh event and closes.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun saveRecords(remark: String?, workType: String) {
        for (item in selectedDates) {

            jgModel.createTime = System.currentTimeMillis()
            // With no time option checked, workg and totalPrice keep their loaded values.
            when (findViewById<RadioGroup>(R.id.work_time_radiogroup).checkedRadioButtonId) {
                R.id.time1 -> {
                    jgModel.workg = "1"
                    // Full day: the total is the project price text unchanged.
                    jgModel.totalPrice = jgModel.projectpriceg
                }

                R.id.time2 -> {
                    jgModel.workg = "2"
                    // Half day: the price divided by two, kept to two decimals and rounded up, so
                    // "100.01" gives 50.005 and then 50.01; projectpriceg must parse as a number
                    // or BigDecimal throws.
                    val totalPrice = BigDecimal(jgModel.projectpriceg).divide(BigDecimal(2), 2, BigDecimal.ROUND_UP)
                    jgModel.totalPrice = totalPrice.toString()
                }

                R.id.time_bt -> {
                    // Zero or negative hours stop the save with a prompt; returning here skips the
                    // event and finish, so the screen stays open for correction.
                    if (BigDecimal(workHours).compareTo(BigDecimal.ZERO) <= 0) {
                        Toast.makeText(mContext, "请输入工作时长", Toast.LENGTH_SHORT).show()
                        return
                    }
                    jgModel.workg = "3"
                    jgModel.worktimes = workHours
                    // Hourly: price times hours divided by projecthoursg, kept to two decimals and
                    // rounded down, so 100 × 5 / 3 = 166.666… gives 166.66.
                    val totalPrice =
                        BigDecimal(jgModel.projectpriceg).multiply(BigDecimal(workHours))
                            .divide(BigDecimal(jgModel.projecthoursg), 2, BigDecimal.ROUND_DOWN)
                    jgModel.totalPrice = totalPrice.toString()
                }
            }
            jgModel.jgType = workType
            val worktime =
                SimpleDateFormat("yyyy年MM月dd日").format(Date(item.value.timeInMillis))
            jgModel.worktime = worktime
            jgModel.syear = item.value.year
            jgModel.smonth = item.value.month
            jgModel.sday = item.value.day
            jgModel.sweek = item.value.week
            jgModel.remark = remark
            val sb = StringBuffer()
            files.filter { it.isNotEmpty() }.forEach {
                sb.append(it)
                sb.append(",")
            }
            // This uses the same join as the wage branch: the tile is left out and there is no
            // trailing comma.
            jgModel.files = if (sb.isNotEmpty()) {
                sb.substring(0, sb.length - 1)
            } else {
                ""
            }
            jgModel.save()
        }
        // Posted once, after all dates are saved, with the same code that delete uses.
        EventBus.getDefault().post(EventBusBean(10086))
        finish()
    }

    /**
     * Binds each entry as an image: "" becomes the add icon without a delete button, and any other
     * string is handed to Glide as the load source.
     */
    class Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_jg_file) {
        override fun convert(holder: BaseViewHolder, item: String) {
            if ("" == item) {
                holder.getView<ImageView>(R.id.to_delete).visibility = View.GONE
                Glide.with(context).load(R.mipmap.ic_jg_add_im)
                    .into(holder.getView(R.id.image))
            } else {
                holder.getView<ImageView>(R.id.to_delete).visibility = View.VISIBLE
                Glide.with(context).load(item)
                    .into(holder.getView(R.id.image))
            }
        }
    }
}

// Ignores clicks within 200 ms of the previous one; checkable views always pass.
private inline fun <T : View> T.onClick(crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - ClickTimeUtil.getLastClickTime(this) > 200L || this is Checkable) {
            // The time is recorded only when the click runs, so ignored taps don't push the window
            // further out.
            ClickTimeUtil.setLastClickTime(this, currentTimeMillis)
            block(this)
        }
    }
}
