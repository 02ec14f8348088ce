/*
 * Edits or deletes one saved hour-work record. init reloads the record from LitePal using the id
 * of the model passed in the intent, then fills the price, project, date, duration, remark and
 * file views from it. Attached files are kept in selectedFiles, whose first entry is an empty
 * string shown as the add tile. Picked media are uploaded through OssManager, and each returned
 * URL is appended to that list. The chosen day lives in calendars, which the date popup replaces
 * through DateSelectCallback. Saving writes the form back into the same record and recomputes its
 * total; both saving and deleting post EventBusBean(10086) and then finish.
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
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.entity.event.EventBusBean
import com.bz.ziti.diy.entity.jg.JgModel
import com.bz.ziti.diy.util.oss.UploadCallback
import com.bz.ziti.diy.util.oss.OssManager
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg.SelectDateView
import com.bz.ziti.diy.view.jg.SelectVideoImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.haibin.calendarview.Calendar
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.telrovik.overtime.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableEmitter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_edit_jxs.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class EditJxsActivity : BaseActivity() {
    /**
     * Opens the editor for the given record; with a null context the safe call makes this do
     * nothing.
     */
    companion object Starter {
        fun start(context: Context?, jgModel: JgModel) {
            context?.startActivity<EditJxsActivity>(
                "jgModel" to jgModel
            )
        }
    }

    /**
     * Registered in init and launched only from the add tile with requestCode 1; its result is
     * handled by onMediaPicked.
     */
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>
    lateinit var jgModel: JgModel
    lateinit var adapter: Adapter
    /**
     * Selected days keyed by Calendar.toString(); init seeds one entry from the record, and
     * SaveClickListener will not call saveRecord while the map is empty.
     */
    var calendars = HashMap<String, Calendar>()
    /**
     * Holds the add tile followed by file paths or URLs; saveRecord skips empty entries when
     * joining them into the record.
     */
    private val selectedFiles: ArrayList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_jxs
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun init() {
        val modelFromIntent = intent.getSerializableExtra("jgModel") as JgModel
        // Reads the row again by id rather than using the deserialized copy, so changes go to the
        // stored record; a null id makes the !! throw.
        jgModel = LitePal.find(JgModel::class.java, modelFromIntent.id!!)
        project_price_tv.text = jgModel.projectpriceg
        select_project_name.text = jgModel.projectName
        topBar.setTitle("记小时")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener(BackClickListener(backButton,200,this))

        adapter = Adapter()
        // the empty entry is the "add file" tile
        selectedFiles.add("")
        val initialFiles = jgModel.files
        if (!TextUtils.isEmpty(initialFiles)) {
            // A comma-separated value is split, so "a,b" yields the list "", "a", "b"; a value
            // without commas is added whole.
            if (initialFiles!!.contains(",")) {
                selectedFiles.addAll(initialFiles.split(","))
            } else {
                selectedFiles.add(initialFiles)
            }
        }
        adapter.setNewInstance(selectedFiles)
        file_recy.adapter = adapter
        adapter.addChildClickViewIds(R.id.to_delete)
        adapter.setOnItemChildClickListener { a, v, p ->
            onChildDeleteClick(a, v, p)
        }
        adapter.setOnItemClickListener { a, v, p ->
            onAddPictureClick(a, v, p)
        }

        //日历
        val date = Calendar()
        // The record's stored day fields must all be non-null here; the single Calendar built from
        // them is the initial selection.
        date.year = jgModel.syear!!
        date.month = jgModel.smonth!!
        date.day = jgModel.sday!!
        date.week = jgModel.sweek!!
        calendars[date.toString()] = date
        updateDateText()

        remark_ed.setText(jgModel.remark)
        dg_price_ed.setText(jgModel.worktimes)

        this.pickerLauncher = registerForActivityResult(MediaPickerContract()) { result: MediaPickerResult ->
            onMediaPicked(result)
        }
        to_save.setOnClickListener(SaveClickListener(to_save,200,this))
        select_date_ll.setOnClickListener(SelectDateClickListener(select_date_ll,200,this))
        to_delete.setOnClickListener(DeleteClickListener(to_delete,200,this))
    }

    private fun onAddPictureClick(baseAdapter: BaseQuickAdapter<*, *>, v: View, p: Int) {
        // Only the add tile opens the picker; taps on file tiles do nothing here.
        if (adapter.getItem(p) == "") {
            val builder = XPopup.Builder(mContext)
            val selectView = SelectVideoImageView(mContext).addOnCallBack(object : SelectVideoImageView.OnCallBack {
                override fun select(type: Int) {
                    when (type) {
                        // Type 1 picks up to three videos, type 2 up to three images.
                        1 -> pickerLauncher.launch(MediaPickerParameter().video().max(3).requestCode(1))
                        2 -> pickerLauncher.launch(MediaPickerParameter().image().max(3).requestCode(1))
                    }
                }
            })
            builder.asCustom(selectView)
            selectView.show()
        }
    }

    private class DeleteClickListener(private val target: View,private val interval: Long,private val activity: EditJxsActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            // A click counts only if more than interval ms (200 here) passed since the last
            // recorded click on target, so a second tap 150 ms later is ignored; Checkable views
            // always pass.
            if (now - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {

                ClickTimeUtil.setLastClickTime(target,now)
                QMUIDialog.MessageDialogBuilder(activity).setTitle("是否删除当前记录？").addAction(
                    "取消",
                    CancelDeleteListener.instance
                ).addAction("确定",
                    ConfirmDeleteListener(activity)
                ).show()



            }
        }
    }

    /**
     * Holds no state, so one shared instance serves every delete dialog.
     */
    private class CancelDeleteListener private constructor() : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, i: Int) {
            dialog.dismiss()
        }
        companion object {
            val instance = CancelDeleteListener()
        }
    }

    private class ConfirmDeleteListener(private val activity: EditJxsActivity) : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, i: Int) {
            dialog.dismiss()
            // Removes the row from the database, then posts event code 10086 so listeners can
            // react before this screen closes.
            activity.jgModel.delete()
            EventBus.getDefault().post(EventBusBean(10086))
            activity.finish()
        }
    }

    private class SaveClickListener(private val target: View,private val interval: Long,private val activity: EditJxsActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            if (now - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {

                ClickTimeUtil.setLastClickTime(target,now)

                // Checks run in order: a date must be chosen, then the duration must be non-empty,
                // and only then is saveRecord called.
                if (activity.calendars.size == 0) {
                    Toast.makeText(activity.mContext, "请选择日期", Toast.LENGTH_SHORT).show()
                } else {
                    val remark = activity.remark_ed.text.toString()
                    val jobtime = activity.dg_price_ed.text.toString()
                    if (TextUtils.isEmpty(jobtime)) {
                        Toast.makeText(activity.mContext, "请输入时长", Toast.LENGTH_SHORT).show()
                    } else {
                        activity.saveRecord(remark, jobtime)
                    }
                }
            }
        }
    }

    /**
     * Opens SelectDateView seeded with the current calendars map; the choice comes back through
     * DateSelectCallback.
     */
    private class SelectDateClickListener(private val target: View,private val interval: Long,private val activity: EditJxsActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            if (now - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {

                ClickTimeUtil.setLastClickTime(target,now)
                val builder = XPopup.Builder(activity.mContext)
                val dateView = SelectDateView(activity.mContext,activity.calendars).setOnCallBack(DateSelectCallback(activity))
                builder.asCustom(dateView)
                dateView.show()

            }
        }
    }

    private fun onChildDeleteClick(a: BaseQuickAdapter<*, *>, v: View, p: Int) {
        // Looks up the tapped entry and removes it from the adapter by value; the add tile has its
        // delete button hidden, so it cannot be tapped here.
        val item = adapter.getItem(p)
        adapter.remove(item)
        adapter.notifyDataSetChanged()
    }

    private fun onMediaPicked(result: MediaPickerResult) {
        // Only proceeds when result.isPicker is true.
        if (result.isPicker) {
            // Each picked path becomes its own upload observable and flatMap merges them, so URLs
            // may arrive in completion order rather than pick order; handlers run on the main
            // thread.
            Observable.fromArray(
                *result.pathData.toTypedArray()
            ).flatMap { o ->
                createUploadObservable(o)
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> onUploadSuccess(result) },
                    { error -> onUploadError(error) },
                    {
                        onUploadComplete()
                    })
        }
    }

    private fun createUploadObservable(o: Any): ObservableSource<String> {
        return Observable.create { emitter: ObservableEmitter<String> -> uploadFile(o, emitter) }
    }

    private fun uploadFile(o: Any, emitter: ObservableEmitter<String>) {
        // Emits exactly one value and then completes, so each picked file adds at most one entry.
        OssManager.getInstance().uploadFile(o.toString(),object : UploadCallback {
            override fun onFailure() {
                // A failed upload gives an empty URL, so files still waiting in the same batch
                // upload too; onUploadSuccess tells the user.
                emitter.onNext("")
                emitter.onComplete()
            }
            override fun onSuccess(url: String) {
                emitter.onNext(url)
                emitter.onComplete()
            }
        })
    }

    private fun onUploadSuccess(result: String) {
        Log.e("fromArray", "" + result)
        if (result.isEmpty()) {
            Toast.makeText(mContext, "文件上传失败", Toast.LENGTH_SHORT).show()
            return
        }
        // Appended after the add tile and any earlier files, so new uploads show at the end of the
        // grid.
        selectedFiles.add(result)
        adapter.notifyDataSetChanged()
    }

    /**
     * Stream errors are only logged; the user sees no message.
     */
    private fun onUploadError(error: Throwable) {
        Log.e("fromArray", error.message.toString())
    }

    private fun onUploadComplete() {
        Log.e("fromArray", "111")
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun saveRecord(remark: String?, jobtime: String) {
        // Every save sets type "4" and rewrites the day (the last picked), duration, total, remark
        // and file list.
        jgModel.jgType = "4"
        // HashMap iteration order decides which entry is last, so when several days are selected
        // only one is stored.
        val day = calendars.values.last()
        // Stored in the same year-month-day text format that updateDateText shows.
        jgModel.worktime = SimpleDateFormat("yyyy年MM月dd日").format(Date(day.timeInMillis))
        jgModel.syear = day.year
        jgModel.smonth = day.month
        jgModel.sday = day.day
        jgModel.sweek = day.week
        jgModel.worktimes = jobtime
        // Total = price × duration ÷ projecthoursg, rounded down to two decimals: price 200,
        // duration 3, hours 8 gives 600 ÷ 8 = 75.00; price 100, duration 1, hours 3 gives 33.33.
        jgModel.totalPrice = BigDecimal(jgModel.projectpriceg).multiply(BigDecimal(jobtime)).divide(BigDecimal(jgModel.projecthoursg),2, BigDecimal.ROUND_DOWN).toString()
        jgModel.remark = remark

        val sb = StringBuffer().apply {
            selectedFiles.forEach {
                if("" != it){
                    append(it).append(",")
                }
            }
        }
        // Drops the trailing comma, so entries "", "u1", "u2" give "u1,u2"; with only the add tile
        // left the field becomes empty.
        jgModel.files = if (sb.isNotEmpty()) sb.substring(0, sb.length - 1) else ""

        jgModel.save()
        // Same event code as delete, so listeners refresh either way.
        EventBus.getDefault().post(EventBusBean(10086))
        finish()
    }

    /**
     * Joins every selected day in map order with commas, and falls back to the prompt text when
     * the map is empty.
     */
    fun updateDateText() {
        val sb = StringBuffer().apply {
            calendars.forEach {
                append(SimpleDateFormat("yyyy年MM月dd日").format(Date(it.value.timeInMillis)))
                append(",")
            }
        }
        val str = if (sb.isNotEmpty()) sb.substring(0, sb.length - 1) else ""
        if(str.isNotEmpty()){
            date_show_tv.text = str
        }else{
            date_show_tv.text ="请选择日期"
        }
    }

    class Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_jg_file) {
        /**
         * An empty string draws the add icon with the delete button hidden; any other item is
         * loaded by Glide as a path or URL with delete shown.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            if ("" == item) {
                holder.getView<ImageView>(R.id.to_delete).visibility = View.GONE
                Glide.with(context)
                    .load(R.mipmap.ic_jg_add_im)
                    .into(holder.getView<ImageView>(R.id.image))
            } else {
                holder.getView<ImageView>(R.id.to_delete).visibility = View.VISIBLE
                Glide.with(context)
                    .load(item)
                    .into(holder.getView<ImageView>(R.id.image))
            }
        }
    }


    private class DateSelectCallback(private val activity: EditJxsActivity) : SelectDateView.OnCallBack {
        /**
         * Takes the popup's map as the new selection, replacing the old one rather than merging,
         * then refreshes the date label.
         */
        override fun select(map: HashMap<String, Calendar>) {
            activity.calendars = map
            activity.updateDateText()
        }
    }

    /**
     * Same 200 ms debounce as the other listeners, applied to the back button.
     */
    private class BackClickListener(private val target: View,private val interval: Long,private val activity: EditJxsActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            if (now - ClickTimeUtil.getLastClickTime(target) > interval || target is Checkable) {

                ClickTimeUtil.setLastClickTime(target,now)
                activity.finish()

            }
        }
    }

}
