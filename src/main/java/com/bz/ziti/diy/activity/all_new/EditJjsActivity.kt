/*
 * Lets the user view, edit or delete one settlement record of a project, which arrives in the
 * intent with its project. init reads both extras, fills the date, amount, remark and image views,
 * and makes them read-only when the project is finished; otherwise bindActions wires the date
 * picker, delete and save buttons. mediaList keeps the images loaded from the record, and it is
 * the baseline that later edits are compared against. Saving uploads only the images whose urls
 * are not in that baseline and then calls submitSettle. After a successful save or delete, an
 * EventBusBean with the changed JgBean is posted and the screen closes.
 */
package com.bz.ziti.diy.activity.all_new

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrovik.overtime.App
import com.telrovik.overtime.ad.AdActivity
import com.bz.ziti.diy.adapter.MediaAdapter
import com.bz.ziti.diy.dialog.CommonTipsDialog
import com.bz.ziti.diy.entity.JgBean
import com.bz.ziti.diy.entity.MediaTypeModel
import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.entity.ProjectResp
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.util.DateUtils
import com.bz.ziti.diy.util.click.FastClickGuard
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.util.oss.OssManager
import com.bz.ziti.diy.util.oss.UploadCallback
import com.bz.ziti.diy.view.jg_new.SelectDateDialog
import com.doris.media.picker.activity.PreviewImageActivity
import com.doris.media.picker.activity.PreviewVideoActivity
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.model.MediaPickerPreviewParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.google.gson.reflect.TypeToken
import com.haibin.calendarview.Calendar
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrovik.overtime.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import me.dkzwm.widget.fet.MaskNumberEditText
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.utils.GsonUtil

/**
 * Needs both the "project" and "jsBean" extras to be present, or init shows an error toast and
 * finishes at once.
 */
class EditJjsActivity : AdActivity() {
    private var project: ProjectBean? = null
    private var jsBean: JgBean? = null
    private var finished = false

    /**
     * Puts the two objects under the same keys that init reads, so both must be Serializable for
     * getSerializableExtra to return them.
     */
    companion object Starter {
        fun start(context: Context, project: ProjectBean, jsBean: JgBean) {
            context.startActivity<EditJjsActivity>(
                "project" to project, "jsBean" to jsBean
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_jjs
    }

    /**
     * Runs once with the layout in place. Every view setup, the media list and the picker
     * registration depend on both extras being non-null.
     */
    override fun init() {
        // The nullable casts let a missing extra become null and fall through to the error branch,
        // instead of throwing here.
        project = intent.getSerializableExtra("project") as ProjectBean?
        jsBean = intent.getSerializableExtra("jsBean") as JgBean?
        if (project != null && jsBean != null) {
            // finished decides the whole mode: read-only views, no bindActions, stored images
            // built with type 4 instead of 2, and media clicks ignored.
            finished = project!!.isFinish == 1
            // The marker is reset to 0 on entry. The delete path later sets it to 1, and
            // submitSettle sets 1 or 2 on the copy it posts.
            jsBean?.isDelete = 0
            findViewById<QMUITopBarLayout>(R.id.topBar).let { qmuiTopBarLayout ->
                    qmuiTopBarLayout.setTitle(if (finished) "结算详情" else "修改结算")
                    val backButton = qmuiTopBarLayout.addLeftBackImageButton()
                    backButton.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Accepts a click only if more than 200 ms have passed since the last
                        // accepted click on this button, so a double tap closes the screen once.
                        // The Checkable test lets such views through every time.
                        if (currentTimeMillis - ClickTimeUtil.getLastClickTime(backButton) > 200L || backButton is Checkable) {
                            ClickTimeUtil.setLastClickTime(backButton, currentTimeMillis)
                            finish()
                        }
                    }
                }
            // The project name is only shown here; it is sent back unchanged by submitSettle.
            findViewById<TextView>(R.id.tv_project_name).let { v ->
                v.text = project?.projectName
            }
            //时间
            findViewById<TextView>(R.id.tv_time).let { v ->
                val now = java.util.Calendar.getInstance()
                now.set(java.util.Calendar.YEAR, jsBean?.workYear!!)
                now.set(java.util.Calendar.MONTH, jsBean?.workMonth!! - 1)
                now.set(java.util.Calendar.DAY_OF_MONTH, jsBean?.workDay!!)
                val date = now.time
                v.text = DateUtils.getDateByStringst(date, "yyyy年MM月dd日")
                // The view's tag holds the chosen days as a list of java.util.Calendar. The date
                // dialog reads it to mark the current days, and save takes its first entry as the
                // date to submit.
                v.tag = mutableListOf(now)
            }
            //产值
            findViewById<MaskNumberEditText>(R.id.et_amount).let { v ->
                v.setText(jsBean?.workWages)
            }
            //描述
            findViewById<EditText>(R.id.et_desc).let { v ->
                v.setText(jsBean?.remark)
            }
            // 结算
            if (finished) {
                // In finished mode the bottom bar stays INVISIBLE, so it keeps its space, and the
                // fields and the date arrow are switched off.
                findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.INVISIBLE
                findViewById<MaskNumberEditText>(R.id.et_amount).isEnabled =
                    false
                // A blank remark is replaced by a single space before the field is disabled.
                if (findViewById<EditText>(R.id.et_desc).text.toString()
                        .isEmpty()
                ) {
                    findViewById<EditText>(R.id.et_desc).setText(
                        " "
                    )
                }
                findViewById<EditText>(R.id.et_desc).isEnabled = false
                findViewById<ImageView>(R.id.icon_date_right).visibility = View.GONE
            } else {
                // Editable mode turns everything back on, and only this branch calls bindActions.
                // A finished record therefore has no date, delete or save handlers.
                findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                findViewById<MaskNumberEditText>(R.id.et_amount).isEnabled =
                    true
                findViewById<EditText>(R.id.et_desc).isEnabled = true
                findViewById<ImageView>(R.id.icon_date_right).visibility = View.VISIBLE
                bindActions()
            }
            //初始化图片列表
            initMediaList()
            // The launcher must be registered during init, before the activity is started. Item
            // clicks in initMediaList use it, but they can only happen after this line has run.
            pickerMedia = registerForActivityResult(MediaPickerContract()) {
                onPickerResult(it)
            }
        } else {
            // Reached when either extra is missing; nothing else is set up, including pickerMedia.
            Toast.makeText(this@EditJjsActivity, "数据错误", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
    /**
     * Assigned in initMediaList, which init calls before any click can reach the adapter.
     */
    private lateinit var mediaAdapter: MediaAdapter
    /**
     * 初始化图片列表
     */
    private fun initMediaList() {
        // Builds the horizontal image strip, wires the open/preview and delete clicks, then fills
        // it from the record's workImg.
        mediaAdapter = MediaAdapter()
        findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_list).adapter = mediaAdapter

        mediaAdapter.setOnItemClickListener { adapter, view, position ->
            if (finished) {
                // Finished records allow no picking or previewing from the strip.
                return@setOnItemClickListener
            }
            if (FastClickGuard.isFastClick()) {
                return@setOnItemClickListener
            } else {
                // Focus is cleared first, so the keyboard does not stay open over the picker or
                // preview screen.
                hideKeyboard()
                // Type 1 marks the add tile, which opens the picker. Any other item is an image or
                // video to preview.
                if (mediaAdapter.getItem(position).type == 1) {
                    // 选择媒体
                    pickerMedia.launch(
                        MediaPickerParameter()
                            .image()
                            .max(maxCount - mediaAdapter.data.size + 1)
                            .requestCode(1000)
                    )
                } else {
                    // 预览媒体
                    val parameter = MediaPickerPreviewParameter()
                        .statusTheme("Light")
                        .path(mediaAdapter.getItem(position).imgUrl)
                    // mediaType 1 opens the video preview. Items picked with request code 1001 get
                    // mediaType 1 in onPickerResult, and request code 1000 gives 0, which previews
                    // as an image.
                    if (mediaAdapter.getItem(position).mediaType == 1) {
                        // 预览视频
                        PreviewVideoActivity.start(mContext, parameter)
                    } else {
                        // 预览图片
                        val intent = Intent(this, PreviewImageActivity::class.java)
                        intent.putExtra(
                            "MediaPickerPreviewOptions",
                            parameter
                        )
                        // The clicked item's img view is shared with the preview screen under the
                        // name "sharedView", so the image animates into place.
                        val options = ActivityOptions.makeSceneTransitionAnimation(
                            mActivity,
                            view.findViewById(R.id.img),
                            "sharedView"
                        )
                        startActivity(intent, options.toBundle())
                    }

                }

            }
        }
        // Registers the delete icon so its taps go to the child click listener below, not to the
        // item click.
        mediaAdapter.addChildClickViewIds(R.id.iv_delete)
        mediaAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (finished && FastClickGuard.isFastClick()) {
                return@setOnItemChildClickListener
            } else {
                // Only the delete icon is handled; any other child view id is ignored.
                if (view.id == R.id.iv_delete) {
                    val item = mediaAdapter.getItem(position)
                    // Only images that came with the record are put in removedList, and each url
                    // at most once. Images picked in this session are not remote yet, so dropping
                    // them needs no remote delete. The remote delete waits for a successful save
                    // in submitSettle.
                    if (mediaList.isNotEmpty()) {
                        if (mediaList.any {
                                it.imgUrl == item.imgUrl
                            }) {
                            if (removedList.none {
                                    it.imgUrl == item.imgUrl
                                }) {
                                removedList.add(item)
                            }
                        }
                    }
                    hideKeyboard()
                    // The item is removed from the adapter only. mediaList keeps the original set,
                    // so save can still tell stored images from new ones.
                    mediaAdapter.remove(position)
                    // Shows the add tile again once there is room. With maxCount 1, deleting the
                    // only image leaves size 0, which is below 1, so the add tile comes back.
                    if (!mediaAdapter.data.contains(addItem)) {
                        if (mediaAdapter.data.size < maxCount) {
                            mediaAdapter.addData(addItem)
                        }
                    }
                }
            }

        }
        mediaAdapter.setEmptyView(R.layout.layout_empty)
        if (!jsBean?.workImg.isNullOrEmpty()) {
            // workImg is read first as a JSON list of MediaTypeModel. When that yields an empty
            // list, or the parse throws (a plain url, for example), it is read as comma-separated
            // urls or as one url.
            try {
                val list: List<MediaTypeModel> = GsonUtil.fromJson(
                    jsBean?.workImg,
                    object : TypeToken<MutableList<MediaTypeModel?>?>() {}.type
                )
                // A non-empty parsed list is taken as it is, keeping the stored type and mediaType
                // of each item.
                if (list.isNotEmpty()) {
                    mediaList.addAll(list)
                } else {
                    // In the fallback, each non-empty piece becomes an image item with mediaType
                    // 0, so "a,,b" gives two items.
                    if (jsBean?.workImg?.contains(",") == true) {
                        jsBean?.workImg?.split(",")?.let {
                            for (tmp in it) {
                                if (tmp.isNotEmpty()) {
                                    mediaList.add(
                                        MediaTypeModel(
                                            if (finished) 4 else 2,
                                            tmp, 0
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        // With no comma, the whole string becomes a single image item.
                        mediaList.add(
                            MediaTypeModel(
                                if (finished) 4 else 2,
                                jsBean?.workImg, 0
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // A parse failure is only logged; the fallback below builds the list the same way
                // as the empty-list branch.
                e.printStackTrace()
                if (jsBean?.workImg?.contains(",") == true) {
                    jsBean?.workImg?.split(",")?.let {
                        for (tmp in it) {
                            if (tmp.isNotEmpty()) {
                                mediaList.add(
                                    MediaTypeModel(
                                        if (finished) 4 else 2,
                                        tmp, 0
                                    )
                                )
                            }
                        }
                    }
                } else {
                    mediaList.add(
                        MediaTypeModel(
                            if (finished) 4 else 2,
                            jsBean?.workImg, 0
                        )
                    )
                }
            }
        }
        if (mediaList.isNotEmpty()) {
            // The adapter gets a copy, so deleting or adding items in the strip never changes
            // mediaList, which save compares against.
            mediaAdapter.setNewInstance(mediaList.toMutableList())
        }
        // An editable record with no images starts with just the add tile, so the user can attach
        // one.
        if (mediaAdapter.data.isEmpty() && !finished) {
            mediaAdapter.setNewInstance(mutableListOf(addItem))
        }
    }
    /**
     * Holds the images loaded from the record; it is filled once in initMediaList and only read
     * after that.
     */
    private val mediaList = mutableListOf<MediaTypeModel>()
    /**
     * Caps the strip at one image: used for the picker's max, and to decide whether the add tile
     * is shown.
     */
    val maxCount = 1
    /**
     * This single instance is what the code adds, looks up and removes as the add tile, and type 1
     * is how save and the item click recognise it.
     */
    val addItem = MediaTypeModel(1, R.mipmap.ic_jg_add_im)
    /**
     * Stored images the user deleted this session. Their remote files are deleted only after the
     * server accepts the save.
     */
    val removedList = mutableListOf<MediaTypeModel>()
    /**
     * 绑定事件
     */
    private fun bindActions() {
        //时间
        findViewById<LinearLayout>(R.id.ll_time).let { timeLayout ->
            timeLayout.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ClickTimeUtil.getLastClickTime(timeLayout) > 200L || timeLayout is Checkable) {
                    ClickTimeUtil.setLastClickTime(timeLayout, currentTimeMillis)
                    // The dialog works with the calendar library's Calendar type, keyed by its
                    // toString, so each stored java.util.Calendar is converted with its month
                    // turned back to 1-based.
                    val shownDays = hashMapOf<String, Calendar>()
                    val list = findViewById<TextView>(R.id.tv_time).tag
                    if (list is MutableList<*> && list.isNotEmpty()) {
                        (list as MutableList<java.util.Calendar>).forEach { date ->
                            val shownDay = Calendar()
                            shownDay.year = date.get(java.util.Calendar.YEAR)
                            shownDay.month = date.get(java.util.Calendar.MONTH) + 1
                            shownDay.day = date.get(java.util.Calendar.DATE)
                            shownDays[shownDay.toString()] = shownDay
                        }
                    }

                    XPopup.Builder(mContext)
                        .asCustom(
                            SelectDateDialog(
                                mContext,
                                shownDays,true
                            ).setOnCallBack(object : SelectDateDialog.OnCallBack {
                                // An empty pick shows a hint and leaves the previous date in
                                // place.
                                override fun select(data: ArrayList<Calendar>) {
                                    data.let {
                                        var text = ""
                                        if (it.isEmpty()) {
                                            showHint(
                                                findViewById<RecyclerView>(R.id.rv_list),
                                                "日期选择为空"
                                            )
                                            return
                                        }
                                        val list = mutableListOf<java.util.Calendar>()
                                        it.forEach { picked ->
                                            picked?.let { shownDay ->
                                                val day =
                                                    java.util.Calendar.getInstance()
                                                day.set(
                                                    java.util.Calendar.YEAR,
                                                    shownDay.year
                                                )
                                                day.set(
                                                    java.util.Calendar.MONTH,
                                                    shownDay.month - 1
                                                )
                                                day.set(
                                                    java.util.Calendar.DATE,
                                                    shownDay.day
                                                )
                                                list.add(day)
                                                text += "${
                                                    DateUtils.getDateByStringst(
                                                        day.time,
                                                        "yyyy年MM月dd日"
                                                    )
                                                },"
                                            }
                                        }
                                        // Stops without changing anything if every picked entry
                                        // was null.
                                        if (list.isEmpty()) {
                                            showHint(
                                                findViewById<RecyclerView>(R.id.rv_list),
                                                "日期选择出错！"
                                            )
                                            return
                                        }
                                        if (text.endsWith(",")) {
                                            text = text.substring(0, text.length - 1)
                                        }
                                        findViewById<TextView>(R.id.tv_time).let { v ->
                                            v.text = text
                                            // The tag is replaced with the new list, so the next
                                            // dialog marks these days and save uses the first of
                                            // them.
                                            v.tag = list
                                        }
                                    }
                                }
                            })
                        )
                        .show()
                }
            }
        }
        //删除
        findViewById<QMUIAlphaTextView>(R.id.btn_del).let { delButton ->
            delButton.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Uses the same 200 ms double-tap guard as the back button, then asks for
                // confirmation before deleting.
                if (currentTimeMillis - ClickTimeUtil.getLastClickTime(delButton) > 200L || delButton is Checkable) {
                    ClickTimeUtil.setLastClickTime(delButton, currentTimeMillis)
                    CommonTipsDialog.showDialog(
                        mContext,
                        "删除提示",
                        "删除之后将无法找回，请确认是否删除该记录",
                        rightText = "删除",
                        rightTextColor = R.color.red_FF4A4B,
                        listener = object : CommonTipsDialog.TipListener {
                            override fun doRightEvent(dialog: CommonTipsDialog) {
                                // The loading tip stays up until either subscriber callback calls
                                // dismissLoading.
                                showLoadingTip("删除中...")
                                // Deletes the record by its id. RxLife.toMain delivers the result
                                // on the main thread and ties the request to this activity's
                                // lifetime.
                                rxhttp.wrapper.param.RxHttp.postForm("api/recordWork/delRecordWordData")
                                    .add("appid", "YOUR_APP_ID")
                                    .add("userId", UserManager.getInstance().getUserId())
                                    .add("recordWordDataId", jsBean!!.id)
                                    .asClass(ProjectResp::class.java)
                                    .to(com.rxjava.rxlife.RxLife.toMain(this@EditJjsActivity)).subscribe({

                                        dismissLoading()
                                        // A code of 200 counts as success. Any other code shows
                                        // the server message, when there is one, and keeps the
                                        // screen open.
                                        if (it.code == 200) {
                                            Toast.makeText(
                                                this@EditJjsActivity,
                                                "删除成功",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            // The deleted record is marked before it is posted, so
                                            // receivers of event 11002 get the deleted state.
                                            jsBean?.isDelete = 1
                                            EventBus.getDefault().post(
                                                EventBusBean(
                                                    11002,
                                                    1,
                                                    project!!.id,
                                                    jsBean
                                                )
                                            )
                                            finish()
                                        } else {
                                            showHint(
                                                findViewById<QMUIAlphaTextView>(R.id.btn_del),
                                                "删除失败" + if (it.msg.isNullOrEmpty()) {
                                                    "！"
                                                } else {
                                                    "，" + it.msg + "！"
                                                }
                                            )
                                        }
                                    }) {
                                        // A network or parse error only hides the loader and shows
                                        // a fixed hint; the record is left as it was.
                                        dismissLoading()
                                        showHint(findViewById<QMUIAlphaTextView>(R.id.btn_del), "删除失败！！！")
                                    }
                            }

                            // The left button needs no action here.
                            override fun doLeftEvent(dialog: CommonTipsDialog) {

                            }
                        })
                }
            }
        }
        //保存
        findViewById<QMUIAlphaTextView>(R.id.btn_save).let { saveButton ->
            saveButton.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Save validates the date and amount, skips the request if nothing changed,
                // uploads newly picked images, and then calls submitSettle.
                if (currentTimeMillis - ClickTimeUtil.getLastClickTime(saveButton) > 200L || saveButton is Checkable) {
                    ClickTimeUtil.setLastClickTime(saveButton, currentTimeMillis)
                    var time = ""
                    var imgJson = ""
                    val list = findViewById<TextView>(R.id.tv_time).tag
                    if (list is MutableList<*> && list.isNotEmpty()) {
                        // Only the first Calendar in the tag is used. If the dialog returned three
                        // days, only the first one is formatted as yyyy-MM-dd and sent.
                        list.forEach { date ->
                            if (date is java.util.Calendar) {
                                if (time.isEmpty())
                                    time =
                                        DateUtils.getDateByStringst(date.time, "yyyy-MM-dd")
                            }
                        }
                        // time stays empty if the tag holds no Calendar entries.
                        if (time.isEmpty()) {
                            showHint(findViewById<QMUIAlphaTextView>(R.id.btn_save), "请输入日期！")
                            return@setOnClickListener
                        }
                        // realNumber is the field's numeric text without the mask's formatting; an
                        // empty value stops the save.
                        val amount = findViewById<MaskNumberEditText>(R.id.et_amount)
                            .realNumber
                        if (amount.isNullOrEmpty()) {
                            showHint(findViewById<QMUIAlphaTextView>(R.id.btn_save), "请输入金额")
                            return@setOnClickListener
                        }
                        //获取
                        val shownMedia = mutableListOf<MediaTypeModel>()
                        // The add tile is left out by its type, and items without a url are
                        // dropped too, so shownMedia holds only real images.
                        mediaAdapter.data.forEach {
                            if (it.type != addItem.type) {
                                if (!it.imgUrl.isNullOrEmpty()) {
                                    shownMedia.add(it)
                                }
                            }
                        }
                        // With no images imgJson stays "", which is compared against, and sent as,
                        // the stored workImg.
                        if (shownMedia.isNotEmpty()) {
                            imgJson =
                                GsonUtil.toJson(shownMedia)
                        }
                        // 这里判断两次时间一样&& 且图片一样&&价格一样&&描述一样  才不上传
                        if (time == jsBean?.workDate) {
                            if (findViewById<MaskNumberEditText>(R.id.et_amount)
                                    .realNumber.toDoubleOrNull() == jsBean?.workWages?.toDoubleOrNull()) {
                                if (findViewById<EditText>(R.id.et_desc).text.toString() == jsBean?.remark) {
                                    if (imgJson == jsBean?.workImg) {
                                        showHint(findViewById<QMUIAlphaTextView>(R.id.btn_save), "暂未修改，无需保存")
                                        return@setOnClickListener
                                    }
                                }
                            }
                        }
                        // 去除原有图片和添加的图片
                        val newMedia = mutableListOf<MediaTypeModel>()
                        // newMedia holds images not found in mediaList by url, which still need
                        // uploading. oldList holds images whose stored url is reused as it is.
                        val oldList = mutableListOf<MediaTypeModel>()
                        // Items are split by url against the images loaded at start. A freshly
                        // picked item has a local path, so it goes to newMedia.
                        if (shownMedia.isNotEmpty()) {
                            shownMedia.forEach {
                                if (!mediaList.any { stored ->
                                        stored.imgUrl == it.imgUrl
                                    }) {
                                    newMedia.add(it)
                                } else {
                                    oldList.add(it)
                                }
                            }
                        }
                        // From here the loader stays up until submitSettle's callbacks or the
                        // upload failure branch hides it.
                        showLoadingTip("保存中...")
                        // 上传图片
                        if (newMedia.isEmpty()) {
                            // Nothing new to upload, so imgJson already lists only stored urls,
                            // and there is nothing to delete if the request fails.
                            submitSettle(time, imgJson, mutableListOf())
                        } else {
                            val uploaded = mutableListOf<MediaTypeModel>()
                            // Each new image is uploaded on its own. A successful upload emits a
                            // copy with the remote url and the same type and mediaType. A failed
                            // upload emits a type 1 placeholder, which the subscriber drops; the
                            // save then stops with a hint instead of going on without the image.
                            Observable.fromArray(*newMedia.toTypedArray())
                                .flatMap {
                                    if (it is MediaTypeModel) {
                                        Observable.create<MediaTypeModel> { emitter ->
                                            OssManager.getInstance()
                                                .uploadFile(
                                                    it.imgUrl,
                                                    object :
                                                        UploadCallback {
                                                        override fun onFailure() {
                                                            // A failed upload emits the type 1 placeholder and
                                                            // completes, rather than sending an error, so the
                                                            // other uploads still finish.
                                                            emitter.onNext(MediaTypeModel(1, R.mipmap.ic_jg_add_im))
                                                            emitter.onComplete()
                                                        }

                                                        override fun onSuccess(
                                                            url: String
                                                        ) {
                                                            // The copy keeps type 2 and the picked mediaType,
                                                            // and only the url changes to the remote one.
                                                            emitter.onNext(
                                                                MediaTypeModel(
                                                                    it.type,
                                                                    url,
                                                                    it.mediaType
                                                                )
                                                            )
                                                            emitter.onComplete()
                                                        }
                                                    })
                                        }
                                    } else {
                                        Observable.create<MediaTypeModel> { emitter ->
                                            emitter.onNext(
                                                MediaTypeModel(
                                                    1,
                                                    R.mipmap.ic_jg_add_im
                                                )
                                            )
                                            emitter.onComplete()
                                        }

                                    }
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .onErrorReturn {
                                    MediaTypeModel(
                                        1,
                                        R.mipmap.ic_jg_add_im
                                    )
                                }
                                .onErrorResumeNext { t: Throwable ->
                                    Observable.empty<MediaTypeModel>()
                                }
                                .subscribe({
                                    // Only type 2 items with a url are counted as uploaded, so
                                    // placeholders from failures are left out of uploaded.
                                    if (it.type == 2) {
                                        if (!it.imgUrl.isNullOrEmpty()) {
                                            uploaded.add(it)
                                        }
                                    }
                                    Log.e("fromArray1", "" + it)
                                }, {
                                    Log.e("fromArray2", it.message.toString())
                                }, {
                                    Log.e("fromArray3", uploaded.toString())
                                    // Any failed upload leaves uploaded shorter than newMedia. For
                                    // example, 1 new image that fails gives 0 < 1, so the save
                                    // stops here.
                                    if (uploaded.size < newMedia.size) {
                                        // The images uploaded for this attempt are deleted again,
                                        // as when the server refuses the save.
                                        dismissLoading()
                                        showHint(findViewById<QMUIAlphaTextView>(R.id.btn_save), "图片上传失败，请重试")
                                        dropUploads(uploaded)
                                        return@subscribe
                                    }
                                    if (uploaded.isNotEmpty()) {
                                        // Stored images come first in the saved JSON, then the new
                                        // uploads in the order they finished, since flatMap can
                                        // reorder them.
                                        oldList.addAll(uploaded)
                                        imgJson =
                                            GsonUtil.toJson(oldList)
                                        submitSettle(
                                            time,
                                            imgJson,
                                            uploaded
                                        )
                                    } else {
                                        // Reached only when uploaded is empty. The JSON is then
                                        // built from the stored images alone, or left as "" when
                                        // there are none.
                                        if (oldList.isEmpty()) {
                                            submitSettle(
                                                time,
                                                "",
                                                mutableListOf()
                                            )
                                        } else {
                                            imgJson =
                                                GsonUtil.toJson(
                                                    oldList
                                                )
                                            submitSettle(
                                                time,
                                                imgJson,
                                                mutableListOf()
                                            )
                                        }
                                    }
                                })
                        }
                    } else {
                        showHint(
                            findViewById<QMUIAlphaTextView>(R.id.btn_save),
                            "请输入日期"
                        )
                        return@setOnClickListener
                    }
                }
            }
        }
    }

    /**
     * 提交结算
     * @param time String
     * @param imgJson String
     * @param uploaded MutableList<MediaTypeModel>
     */
    private fun submitSettle(
        time: String,
        imgJson: String,
        uploaded: MutableList<MediaTypeModel>,
    ) {
        // uploaded holds only the files uploaded for this save. They are deleted again when the
        // request fails or errors.
        rxhttp.wrapper.param.RxHttp.postForm("api/recordWork/updateSettleAccounts")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().getUserId())
            .add("recordWordDataId", jsBean!!.id)
            .add("workWages", findViewById<MaskNumberEditText>(R.id.et_amount).realNumber)
            .add(
                "workImg",
                imgJson
            )
            .add("remark", findViewById<EditText>(R.id.et_desc).text.toString())
            .add("projectId", project!!.id)
            .add("projectName", project?.projectName)
            .add("time", time)
            .asClass(ProjectResp::class.java)
            .to(com.rxjava.rxlife.RxLife.toMain(this@EditJjsActivity)).subscribe({
            // The loader is hidden first, because both outcomes below either close the screen or
            // show a hint.
            dismissLoading()
            if (it.code == 200) {
                // The remote delete of removed images runs only after the server has accepted the
                // new image list, so a failed save never loses a stored file.
                if (removedList.isNotEmpty()) {
                    val urls = mutableListOf<String>()
                    removedList.forEach { it ->
                        App.getInstance().trackDeletedImage(it.imgUrl)
                        urls.add(it.imgUrl)
                    }
                    OssManager.getInstance().deleteObjects(urls)
                }
                // Builds a new JgBean rather than changing jsBean. It copies every field that this
                // screen does not edit, and overwrites the date parts, wages, images and remark.
                val jgBean = JgBean()
                jgBean.id = jsBean!!.id
                jgBean.projectId = jsBean!!.projectId
                jgBean.projectName = jsBean?.projectName ?: ""
                val timeArr = time.split("-")
                jgBean.workYear = timeArr[0].toInt()
                jgBean.workMonth = timeArr[1].toInt()
                jgBean.workDay = timeArr[2].toInt()
                jgBean.workDate = time
                jgBean.priceg = jsBean?.priceg ?: ""
                jgBean.hoursg = jsBean?.hoursg ?: ""

                jgBean.overtimeType = jsBean!!.overtimeType
                jgBean.overtimeHoursg =
                    jsBean?.overtimeHoursg ?: ""
                jgBean.overtimeWorkCount =
                    jsBean?.overtimeWorkCount ?: ""
                jgBean.overtimeHourPrice =
                    jsBean?.overtimeHourPrice ?: ""
                jgBean.overtimeHourCount =
                    jsBean?.overtimeHourCount ?: ""
                jgBean.workType = jsBean!!.workType
                jgBean.workCountType = jsBean?.workCountType ?: ""
                jgBean.workHourCount = jsBean?.workHourCount ?: ""
                jgBean.workWages =
                    findViewById<MaskNumberEditText>(R.id.et_amount).realNumber
                jgBean.workImg = imgJson
                jgBean.remark =
                    findViewById<EditText>(R.id.et_desc).text.toString()
                jgBean.jgType = jsBean!!.jgType
                jgBean.createTime =
                    jsBean?.createTime ?: ""
                // The posted bean carries 1 when the date was changed and 2 when it was kept,
                // compared against the date the record was opened with.
                jgBean.isDelete =
                    if (jgBean.workDate != (jsBean?.workDate ?: "")) {
                        1
                    } else {
                        2
                    }
                // Uses the same event code and project id as the delete path; only the bean and
                // its isDelete value differ.
                EventBus.getDefault().post(
                    EventBusBean(
                        11002,
                        1,
                        project!!.id,
                        jgBean
                    )
                )
                Toast.makeText(
                    this@EditJjsActivity,
                    "修改结算成功",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            } else {
                // When the server refuses the save, the files uploaded for this save are passed to
                // dropUploads before the hint is shown.
                dropUploads(uploaded)
                showHint(
                    findViewById<QMUIAlphaTextView>(R.id.btn_save),
                    "修改结算失败" + if (it.msg.isNullOrEmpty()) {
                        "！"
                    } else {
                        "，" + it.msg + "！"
                    }
                )
            }
        }) { t: Throwable ->
            dropUploads(uploaded)
            // Errors go through the same drop of this save's uploads, then the loader is hidden.
            dismissLoading()
            showHint(findViewById<QMUIAlphaTextView>(R.id.btn_save), "修改结算失败！！！")
        }
    }
    /**
     * 隐藏软键盘，实现edittext焦点失去
     */
    fun hideKeyboard() {
        // Focus is cleared from both fields first, so no cursor stays active behind a dialog or a
        // new screen.
        if (findViewById<MaskNumberEditText>(R.id.et_amount).hasFocus()) {
            findViewById<MaskNumberEditText>(R.id.et_amount).clearFocus()
        }
        if (findViewById<EditText>(R.id.et_desc).hasFocus()) {
            findViewById<EditText>(R.id.et_desc).clearFocus()
        }
        // The keyboard is hidden through et_desc's window, whichever field had focus.
        if (QMUIKeyboardHelper.isKeyboardVisible(mActivity)) {
            QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.et_desc))
        }
    }

    /**
     * 选择单个或多个媒体文件（图片或视频）
     */
    private lateinit var pickerMedia: ActivityResultLauncher<MediaPickerParameter>
    /**
     *  返回选择或预览的结果
     * @param result MediaPickerResult
     */
    private fun onPickerResult(result: MediaPickerResult) {
        // Only picker results with data and a known request code change the strip; any other
        // result is ignored.
        if (result.isPicker) {
            if (!result.data.isNullOrEmpty()){
                if (result.requestCode == 1000 || result.requestCode == 1001){
                    // Request code 1000 maps to mediaType 0, an image, and 1001 maps to 1, a
                    // video, which sets how the item previews later.
                    val type = if (result.requestCode == 1000) 0 else 1
                    // The add tile is removed first, so new items go before it. It is added back
                    // at the end only if there is still room.
                    if (mediaAdapter.data.contains(addItem)) {
                        mediaAdapter.remove(addItem)
                    }
                    result.data.forEach {
                        // New items get type 2 and a local path. Their urls are not in mediaList,
                        // so save treats them as new and uploads them.
                        mediaAdapter.data.add(
                            MediaTypeModel(
                                2,
                                it.path,type
                            )
                        )
                    }
                    // With maxCount 1, one picked image makes the size 1, so no add tile is shown.
                    if (mediaAdapter.data.size < maxCount) {
                        mediaAdapter.data.add(addItem)
                    }
                    // The adapter's data list was changed directly, so the whole list must be
                    // redrawn here.
                    mediaAdapter.notifyDataSetChanged()
                }
            }

        }
    }

}
