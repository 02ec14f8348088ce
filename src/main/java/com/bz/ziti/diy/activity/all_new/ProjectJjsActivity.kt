/*
 * Records a settlement for one project: a date, an amount, an optional remark and at most one
 * picked photo, and sends them to the recordWork settle-accounts endpoint. Starter.start opens the
 * screen only when FuncSwitchUtils allows "func_jg"; otherwise it sends the user to a VIP page.
 * The picked dates live as a list of java.util.Calendar in the tag of tv_time, which init fills,
 * the date dialog replaces and the save button reads. On save, any picked media is first uploaded
 * through OssManager, the resulting URLs are sent as JSON in workImg, and they are deleted again
 * if the save is refused or fails.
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
import com.bz.ziti.diy.R
import com.telrovik.overtime.ad.AdActivity
import com.bz.ziti.diy.adapter.MediaAdapter
import com.bz.ziti.diy.entity.MediaTypeModel
import com.bz.ziti.diy.entity.ProjectAllResp
import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.entity.ProjectResp
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.loginAndVip.ui.VipCenterActivity
import com.telrovik.overtime.loginAndVip.ui.VipPayActivity
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.util.DateUtils
import com.bz.ziti.diy.util.FuncSwitchUtils
import com.bz.ziti.diy.util.VipConfigHolder
import com.bz.ziti.diy.util.click.FastClickGuard
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.util.oss.OssManager
import com.bz.ziti.diy.util.oss.UploadCallback
import com.bz.ziti.diy.view.jg_new.SelectDateDialog
import com.bz.ziti.diy.view.jg_new.SelectProjectDialog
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
import com.rxjava.rxlife.RxLife
import com.telrovik.overtime.R as OvertimeR

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

import me.dkzwm.widget.fet.MaskNumberEditText

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.GsonUtil

/**
 * 记结算
 */
class ProjectJjsActivity : AdActivity() {

    /**
     * Entry point for callers, so the extras always use the keys "project" and "calendar" that
     * init reads back with getSerializableExtra.
     */
    companion object Starter {
        fun start(context: Context, project: ProjectBean, calendar: Calendar?) {
            // When the function is not allowed, nothing is opened here: the user goes to
            // VipPayActivity or VipCenterActivity instead.
            if (FuncSwitchUtils.canUseFunc("func_jg")) {
                context.startActivity<ProjectJjsActivity>(
                    "project" to project,
                    "calendar" to calendar
                )
            } else {
                val vipConfig = VipConfigHolder.getVipConfig()
                // VipPayActivity is chosen only when a VIP config exists, its obj is not empty and
                // isOpen is not 0; a null config or any other case falls back to
                // VipCenterActivity.
                if (vipConfig != null && vipConfig.obj.isNotEmpty() && vipConfig.isOpen != 0) {
                    VipPayActivity.start(context)
                } else {
                    VipCenterActivity.start(context)
                }
            }
        }
    }

    /**
     * The project the settlement is saved under; init finishes the activity when it is missing,
     * and the project popup can replace it, so submitSettlement may read it with !!.
     */
    private var selectedProject: ProjectBean? = null
    /**
     * Day from the caller's calendar view; null means the screen was opened without a date, which
     * also decides the title and whether the project row can be changed.
     */
    private var selectedDate: Calendar? = null

    /**
     * Launches the media picker; its results come back through onPickerResult.
     */
    private lateinit var mediaPickerLauncher: ActivityResultLauncher<MediaPickerParameter>

    private lateinit var mediaAdapter: MediaAdapter
    /**
     * Largest number of picked media items; with 1, a pick or a remove toggles the list between
     * one photo and the add tile.
     */
    val maxMediaCount = 1
    /**
     * The single shared add tile (type 1); list code finds and removes it by this same instance,
     * so it must not be replaced by a new MediaTypeModel.
     */
    val addMediaItem = MediaTypeModel(1, OvertimeR.mipmap.ic_jg_add_im)

    override fun getLayoutId(): Int = OvertimeR.layout.activity_project_jjs

    /**
     * Reads the extras, fills the header, date and project rows, then builds the media list,
     * registers the picker and binds the click handlers, in that order, since the handlers use
     * mediaAdapter and mediaPickerLauncher.
     */
    override fun init() {
        // 获取传入的项目信息
        selectedProject = intent.getSerializableExtra("project") as ProjectBean?
        if (selectedProject == null) {
            // Without a project there is nothing to save under, so the screen closes before any
            // view is touched.
            Toast.makeText(App.getInstance(), "数据有误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        selectedDate = intent.getSerializableExtra("calendar") as Calendar?
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)
        topBar.setTitle(if (selectedDate == null) "记结算" else "结算") // 初始化标题
        val leftBackView = topBar.addLeftBackImageButton()
        leftBackView.onSingleClick {
            finish()
        }
        val tvProjectName = findViewById<TextView>(R.id.tv_project_name)
        tvProjectName.text = selectedProject?.projectName
        // Both branches store a one-element list in the tv_time tag; the save button and the date
        // dialog read that list rather than the displayed text.
        if (selectedDate == null) {
            val c = java.util.Calendar.getInstance()
            val date = c.time
            val tvTime = findViewById<TextView>(R.id.tv_time)
            tvTime.text = DateUtils.getDateByStringst(date, "yyyy年MM月dd日")
            tvTime.tag = mutableListOf(c) // 记录选中的日期
            findViewById<ImageView>(R.id.icon_project_right).visibility = View.GONE
            // With no day passed in, the project row is disabled and its arrow hidden, so the
            // project cannot be changed.
            findViewById<LinearLayout>(R.id.ll_project).isEnabled = false
        } else {
            val c = java.util.Calendar.getInstance()
            c.set(java.util.Calendar.YEAR, selectedDate!!.year)
            // The calendar view counts months from 1 and java.util.Calendar from 0, so month 3
            // (March) becomes MONTH 2.
            c.set(java.util.Calendar.MONTH, selectedDate!!.month - 1)
            c.set(java.util.Calendar.DAY_OF_MONTH, selectedDate!!.day)
            val date = c.time
            val tvTime = findViewById<TextView>(R.id.tv_time)
            tvTime.text = DateUtils.getDateByStringst(date, "yyyy年MM月dd日")
            tvTime.tag = mutableListOf(c) // 记录选中的日期
            findViewById<ImageView>(R.id.icon_project_right).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_project).isEnabled = true
        }
        setupMediaList()

        mediaPickerLauncher =
            registerForActivityResult(MediaPickerContract()) { result ->
                onPickerResult(result)
            }

        // 绑定点击事件
        bindClickListeners()
    }

    /**
     * 解析从选择器返回的多媒体。
     */
    private fun onPickerResult(result: MediaPickerResult) {
        // A cancelled pick leaves the list as it was.
        if (!result.isPicker) {
            return
        }

        val parameters = result.data
        if (parameters == null || parameters.isEmpty()) {
            return
        }
        val mediaType: Int
        // Request code 1000 marks images (mediaType 0) and 1001 marks videos (mediaType 1); any
        // other code ends here with no change to the list.
        mediaType = when (result.requestCode) {
            1000 -> 0
            1001 -> 1
            else -> return
        }
        // 若列表里包含原来的“添加按钮”，先移除
        if (mediaAdapter.data.contains(addMediaItem)) {
            // The add tile is taken out first so the new items stay in front of it and it can be
            // appended again at the end.
            mediaAdapter.remove(addMediaItem)
        }

        // 把新增的追加进去
        for (parameter in parameters) {
            // Each picked file becomes a type 2 item holding its local path, which is what the
            // save button later uploads.
            mediaAdapter.data.add(MediaTypeModel(2, parameter.path, mediaType))
        }

        // 若未达上限，再放一个“添加按钮”
        if (mediaAdapter.data.size < maxMediaCount) {
            // Example: with maxMediaCount 1 and one photo picked, the size is 1, so no add tile
            // comes back; with nothing left it would return.
            mediaAdapter.data.add(addMediaItem)
        }

        // The backing list was changed directly rather than through the adapter's add methods, so
        // a full refresh is needed to show it.
        mediaAdapter.notifyDataSetChanged()
    }

    /**
     * 初始化多媒体列表。
     */
    private fun setupMediaList() {
        // Horizontal list that starts with only the add tile; tapping the tile picks media,
        // tapping a photo previews it, and its delete icon removes it.
        mediaAdapter = MediaAdapter()
        // 设置横向列表
        val rvList = findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvList.adapter = mediaAdapter

        // Focus is cleared and the keyboard hidden before the picker or a preview opens.
        mediaAdapter.setOnItemClickListener { adapter, view, i ->
            // 防止重复点击造成多次跳转
            if (FastClickGuard.isFastClick()) return@setOnItemClickListener

            clearInputFocus()

            // Picker limit is maxMediaCount minus the current size plus one, the tile counting
            // itself: with only the tile (size 1) and max 1 that gives 1 - 1 + 1 = 1.
            if (mediaAdapter.getItem(i).type == 1) {
                mediaPickerLauncher.launch(
                    MediaPickerParameter().image().max(maxMediaCount - mediaAdapter.data.size + 1).requestCode(1000)
                )
            } else {
                val mediaPickerPreviewParameter = MediaPickerPreviewParameter()
                    .statusTheme("Light")
                    .path(mediaAdapter.getItem(i).imgUrl)
                // Items with mediaType 1 open the video preview; every other picked item opens the
                // image preview.
                if (mediaAdapter.getItem(i).mediaType == 1) {
                    PreviewVideoActivity.start(
                        mContext,
                        mediaPickerPreviewParameter
                    )
                } else {
                    val previewIntent = Intent(this, PreviewImageActivity::class.java)
                    previewIntent.putExtra(
                        "MediaPickerPreviewOptions",
                        mediaPickerPreviewParameter
                    )
                    // Image preview uses a scene transition from the item's img view under the
                    // name "sharedView".
                    val bundle = ActivityOptions.makeSceneTransitionAnimation(
                        mActivity,
                        view.findViewById<View>(OvertimeR.id.img), "sharedView"
                    ).toBundle()
                    startActivity(previewIntent, bundle)
                }
            }

        }
        // 设置子控件点击事件
        mediaAdapter.addChildClickViewIds(OvertimeR.id.iv_delete)
        // Only iv_delete is registered as a child click view, and the view id is checked again
        // here.
        mediaAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (FastClickGuard.isFastClick()) return@setOnItemChildClickListener

            if (view.id == OvertimeR.id.iv_delete) {
                clearInputFocus()
                // Removing through the adapter updates the list right away.
                mediaAdapter.remove(position)
                // 若列表里没有“添加按钮”，且未满，则补加
                if (!mediaAdapter.data.contains(addMediaItem) &&
                    mediaAdapter.data.size < maxMediaCount
                ) {
                    // Example: deleting the one photo leaves size 0, which is under maxMediaCount
                    // 1 and has no tile, so the add tile comes back.
                    mediaAdapter.addData(addMediaItem)
                }
            }
        }

        // 初始时放一个“添加按钮”
        mediaAdapter.setNewInstance(mutableListOf(addMediaItem))
    }

    /**
     * Binds the date row, the save button and the project row; every handler goes through
     * onSingleClick to skip repeated taps.
     */
    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.ll_time).onSingleClick {
            // 传给日历组件的日期对象
            val shownDays = HashMap<String, Calendar>()
            val tvTime = findViewById<TextView>(R.id.tv_time)
            // 回填已选的日历对象集合
            val tvTimeTag = tvTime.tag
            // Days already chosen are turned back into calendar view days so the dialog opens with
            // them marked.
            if (tvTimeTag is MutableList<*> && tvTimeTag.isNotEmpty()) {
                val calendars =
                    tvTimeTag as MutableList<java.util.Calendar>
                for (date in calendars) {
                    val shownDay = Calendar()
                    shownDay.year = date[java.util.Calendar.YEAR]
                    // The reverse of the month shift in init: MONTH 2 becomes month 3.
                    shownDay.month = (date[java.util.Calendar.MONTH] + 1)
                    shownDay.day = date[java.util.Calendar.DATE]
                    // Days are keyed by their toString, so the same day is only passed once.
                    shownDays[shownDay.toString()] = shownDay
                }
            }
            val builder = XPopup.Builder(mContext)
            val dialog = SelectDateDialog(mContext, shownDays, true)

            val popupView = dialog.setOnCallBack(object : SelectDateDialog.OnCallBack {
                // The dialog can return several days; each is turned into a java.util.Calendar and
                // also joined into the displayed text with commas.
                override fun select(data: ArrayList<Calendar>) {
                    if (data.isNotEmpty()) {
                        val days =
                            ArrayList<java.util.Calendar>()
                        // 遍历转换日期时间
                        var result = ""
                        for (calendar in data) {
                            if (calendar != null) {
                                val day = java.util.Calendar.getInstance()
                                day[java.util.Calendar.YEAR] = calendar.year
                                day[java.util.Calendar.MONTH] = (calendar.month - 1)
                                // The same 1-based to 0-based month shift as in init, applied to
                                // each returned day.
                                day[java.util.Calendar.DATE] = calendar.day
                                days.add(day)
                                result += DateUtils.getDateByStringst(
                                    day.time,
                                    "yyyy年MM月dd日"
                                ) + ","
                            }
                        }
                        // Every entry was null, so there is no usable day and the previous choice
                        // stays in place.
                        if (days.isEmpty()) {
                            showTip(
                                findViewById<RecyclerView>(R.id.rv_list),
                                "日期选择出错！"
                            )
                        } else {
                            // Strips the trailing comma left by the loop, so "A,B," shows as
                            // "A,B".
                            if (result.endsWith(",")) {
                                result = result.substring(0, result.length - 1)
                            }
                            val tvTime =
                                findViewById<TextView>(R.id.tv_time)
                            tvTime.text = result
                            // Replaces the whole stored list; the save button reads only this tag.
                            tvTime.tag = days
                        }
                    } else {
                        showTip(
                            findViewById<RecyclerView>(R.id.rv_list),
                            "日期选择为空"
                        )
                    }
                }
            })
            builder.asCustom(popupView)
            // The popup is shown through the returned popupView after the builder has been given
            // it.
            popupView.show()
        }

        // btn_save 按钮，执行结算
        findViewById<QMUIAlphaTextView>(R.id.btn_save).onSingleClick {
            // Checks date and amount in that order, stopping with a hint on the first that is
            // missing, then uploads any picked media and submits.
            var result = ""
            val tvTime = findViewById<TextView>(R.id.tv_time)
            // 读取已选的日历对象集合
            val tvTimeTag = tvTime.tag
            if (tvTimeTag is MutableList<*> && tvTimeTag.isNotEmpty()) {
                val calendars =
                    tvTimeTag as MutableList<java.util.Calendar>
                // Only the first non-null day that formats to a non-empty string is sent, in
                // yyyy-MM-dd form; further picked days are not used here.
                for (date in calendars) {
                    if (date == null) {
                        continue
                    }
                    result =
                        DateUtils.getDateByStringst(
                            date.time,
                            "yyyy-MM-dd"
                        )
                    if (result.isNotEmpty()) {
                        break
                    }
                }
                // A list with only null or unformattable entries ends here with a hint and no
                // request.
                if (result.isEmpty()) {
                    showTip(
                        findViewById<QMUIAlphaTextView>(R.id.btn_save),
                        "请输入日期！"
                    )
                    return@onSingleClick
                }
            } else {
                showTip(
                    findViewById<QMUIAlphaTextView>(R.id.btn_save),
                    "请输入日期"
                )
                return@onSingleClick
            }

            // Kept in a val so the upload callbacks below capture a fixed date.
            val dateTime = result

            // 获取金额
            val etAmount = findViewById<MaskNumberEditText>(R.id.et_amount)
            // realNumber is the plain number without the input mask; null or empty stops the save.
            val amount = etAmount.realNumber
            if (amount == null || amount.isEmpty()) {
                showTip(
                    findViewById<QMUIAlphaTextView>(R.id.btn_save), "请输入金额"
                )
                return@onSingleClick
            }

            // 获取媒体文件
            var pickedMedia = ArrayList<MediaTypeModel>()
            // Only type 2 items are real picks; the add tile (type 1) is never uploaded.
            for (mediaTypeModel in mediaAdapter.data) {
                if (mediaTypeModel.type == 2) {
                    pickedMedia.add(mediaTypeModel)
                }
            }
            // 显示加载状态
            showSaveLoading("保存中...")
            // Without media, the settlement goes out at once with an empty workImg.
            if (pickedMedia.isEmpty()) {
                submitSettlement(dateTime, "")
            } else {
                val images = ArrayList<MediaTypeModel>()
                // concatMapEager starts all uploads at once but passes their results on in the
                // order the media were picked.
                Observable.fromArray(*pickedMedia.toTypedArray<MediaTypeModel?>())
                    .concatMapEager(Function<MediaTypeModel?, Observable<MediaTypeModel>> { img ->
                        if (img is MediaTypeModel) {
                            // Each upload emits exactly one item and completes, whether it
                            // succeeds or fails, so the stream always reaches its completion
                            // callback.
                            return@Function Observable.create(ObservableOnSubscribe<MediaTypeModel> { emitter ->
                                OssManager.getInstance()
                                    .uploadFile(img.imgUrl, object : UploadCallback {
                                        // 上传失败
                                        override fun onFailure() {
                                            // A failed upload emits an add-tile-type item (type
                                            // 1), which the subscriber filters out, so failures
                                            // only show as a shorter images list.
                                            emitter.onNext(
                                                MediaTypeModel(
                                                    1,
                                                    OvertimeR.mipmap.ic_jg_add_im
                                                )
                                            )
                                            emitter.onComplete()
                                        }

                                        // 上传成功
                                        override fun onSuccess(url: String) {
                                            // Success keeps type and mediaType but swaps the local
                                            // path for the URL returned by the upload.
                                            emitter.onNext(MediaTypeModel(img.type, url, img.mediaType))
                                            emitter.onComplete()
                                        }
                                    })
                            })
                        } else {
                            // Null entries in the array also yield one type 1 item, which is
                            // dropped in the same way.
                            return@Function Observable.create(ObservableOnSubscribe<MediaTypeModel> { emitter ->
                                emitter.onNext(
                                    MediaTypeModel(
                                        1,
                                        OvertimeR.mipmap.ic_jg_add_im
                                    )
                                )
                                emitter.onComplete()
                            })
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(Function<Throwable, MediaTypeModel> { throwable: Throwable? ->
                        MediaTypeModel(
                            1,
                            OvertimeR.mipmap.ic_jg_add_im
                        )
                    })
                    .onErrorResumeNext(Function<Throwable, Observable<MediaTypeModel>> { throwable: Throwable? ->
                        Observable.empty<MediaTypeModel>()
                    }
                    )
                    .subscribe(Consumer<MediaTypeModel> { img ->
                        if (img.type == 2 && img.imgUrl != null && !img.imgUrl.isEmpty()) {
                            // Only type 2 items with a non-empty URL are collected; this list is
                            // what is sent or deleted later.
                            images.add(img)
                        }
                        Log.e("fromArray1", "" + img)
                    }, Consumer<Throwable> { throwable ->
                        Log.e("fromArray2", "" + throwable.message.toString())
                    },
                        Action {
                            Log.e("fromArray3", "" + images.toString())
                            // A failed upload stops the save with a hint; the images uploaded
                            // for it are deleted again, as when the server refuses the save.
                            if (images.size < pickedMedia.size) {
                                // Example: two picked and one uploaded gives 1 < 2, so loading
                                // ends, a hint is shown and that one upload is removed.
                                hideLoading()
                                showTip(findViewById<QMUIAlphaTextView>(R.id.btn_save), "图片上传失败，请重试")
                                dropUploads(images)
                                return@Action
                            }
                            // Uploaded URLs are sent as a JSON list of MediaTypeModel, which
                            // submitSettlement parses back if the save fails.
                            if (images.isNotEmpty()) {
                                submitSettlement(
                                    dateTime,
                                    GsonUtil.toJson(images)
                                )
                            } else {
                                submitSettlement(
                                    dateTime,
                                    ""
                                )
                            }
                        }
                    )
            }
        }
        // ll_project，项目
        findViewById<LinearLayout>(R.id.ll_project).onSingleClick {
            // Loads the user's projects with isFinish 0 and shows them in a popup under the
            // project row; this row is only enabled when a day was passed in.
            showProjectLoading()
            val request = RxHttp.postForm("api/recordWork/getUserProjectList")
            request.add("appid", "YOUR_APP_ID")
            request.add("userId", UserManager.getInstance().getUserId())
            request.add("isFinish", 0)
            request.asClass(ProjectAllResp::class.java).to(
                RxLife.toMain(this@ProjectJjsActivity)
            ).subscribe(
                Consumer<ProjectAllResp> { projectResp: ProjectAllResp ->
                    hideLoading()
                    // Only code 200 with a non-empty list opens the popup; any other answer shows
                    // a hint with the server's msg when it has one.
                    if (projectResp.code == 200) {
                        if (projectResp.`object` != null && projectResp.`object`.isNotEmpty()) {
                            val builder = XPopup.Builder(mContext)
                            builder.atView(findViewById<LinearLayout>(R.id.ll_project))
                            builder.hasShadowBg(false)
                            builder.g(false)
                            // -1 is passed when no project is set.
                            val selectedId = selectedProject?.id ?: -1
                            val projectDialog = SelectProjectDialog(
                                mContext, selectedId, projectResp.`object`
                            )
                            val popupView = projectDialog.addDialogClick(object :
                                SelectProjectDialog
                                .OnCallBack {
                                override fun select(item: ProjectBean) {
                                    // The picked project replaces the one from the extras and is
                                    // used by submitSettlement.
                                    selectedProject = item
                                    val tvProjectName =
                                        findViewById<TextView>(R.id.tv_project_name)
                                    tvProjectName.text =
                                        selectedProject?.projectName
                                }

                                override fun dismiss() {}
                            })
                            builder.asCustom(popupView)
                            popupView.show()
                        } else {
                            showTip(
                                findViewById<LinearLayout>(R.id.ll_project),
                                "项目列表获取失败" + if (!projectResp.msg.isNullOrEmpty()) "，" + projectResp.msg + "！" else "！"
                            )
                        }
                    } else {
                        showTip(
                            findViewById<LinearLayout>(R.id.ll_project),
                            "项目列表获取失败" + if (!projectResp.msg.isNullOrEmpty()) "，" + projectResp.msg + "！" else "！"
                        )
                    }
                }, Consumer<Throwable> { throwable: Throwable? ->
                    hideLoading()
                    showTip(
                        findViewById<LinearLayout>(R.id.ll_project),
                        "项目列表获取失败！！！"
                    )
                }
            )
        }
    }

    // 提交结算数据
    private fun submitSettlement(time: String, images: String) {
        // Sends the settlement with the chosen project, date, amount, remark and image JSON; on
        // success it closes the screen, otherwise it deletes the uploaded images and shows a hint.
        val settlement = RxHttp.postForm("api/recordWork/addSettleAccounts")
        settlement.add("appid", "YOUR_APP_ID")
        settlement.add("userId", UserManager.getInstance().getUserId())
        settlement.add("time", time)
        // Safe to dereference here because init closes the screen when no project is passed, and
        // the popup only sets a picked item.
        settlement.add("projectId", selectedProject!!.id)
        settlement.add("projectName", selectedProject?.projectName)
        val etAmount = findViewById<MaskNumberEditText>(R.id.et_amount)
        // The amount is read from the field again at send time, not taken from the check in the
        // save handler.
        settlement.add("workWages", etAmount.realNumber)
        settlement.add("workImg", images)
        val etDesc = findViewById<EditText>(R.id.et_desc)
        settlement.add("remark", etDesc.text.toString())
        // RxLife.toMain delivers the result on the main thread and ties the request to this
        // activity's lifetime.
        settlement.asClass(ProjectResp::class.java).to(RxLife.toMain(this)).subscribe(
            Consumer<ProjectResp> { projectResp: ProjectResp ->
                hideLoading()
                if (projectResp.code == 200) {
                    Toast.makeText(this, "记结算成功", Toast.LENGTH_SHORT).show()

                    // Only non-VIP users have a use of "func_jg" recorded, and only after the
                    // server accepted the save.
                    if (!UserManager.getInstance().isVip()) {
                        // 非会员消耗一次机会
                        FuncSwitchUtils.recordFuncUse("func_jg")
                    }
                    // Tells other screens on the EventBus that a settlement was added for this
                    // project id.
                    EventBus.getDefault().post(EventBusBean(11002, 1, selectedProject!!.id))
                    finish() // 关闭当前页面
                } else {
                    // 失败
                    // 注意：如果失败，需要删除已经上传的图片
                    if (images.isNotEmpty()) {
                        // 将字符串转换回原来的列表
                        val type =
                            object :
                                TypeToken<MutableList<MediaTypeModel>>() {}.type
                        // The image argument is the JSON built in the save handler, so it parses
                        // back into the uploaded models.
                        val objects: MutableList<MediaTypeModel> =
                            GsonUtil.fromJson<MutableList<MediaTypeModel>>(images, type)
                        if (objects.isNotEmpty()) {
                            val deletedUrl = ArrayList<String>()
                            for (info in objects) {
                                val url = info.imgUrl
                                if (url != null && !url.isEmpty()) {
                                    deletedUrl.add(url)
                                    // Each URL is reported to App before the batch delete through
                                    // OssManager.
                                    App.getInstance().trackDeletedImage(url)
                                }
                            }
                            // 批量删除已上传的文件
                            if (deletedUrl.isNotEmpty()) {
                                // Every URL is deleted in one batch call, and only when there is
                                // at least one.
                                OssManager.getInstance()
                                    .deleteObjects(deletedUrl)
                            }
                        }
                    }
                    // The hint adds the server's msg when it has one, otherwise it ends with "！".
                    showTip(
                        findViewById<QMUIAlphaTextView>(R.id.btn_save),
                        "记结算失败" + if (!projectResp.msg.isNullOrEmpty()) "，" + projectResp.msg + "！" else "！"
                    )
                }
            }, Consumer<Throwable> { throwable: Throwable? ->
                // 如果失败，需要删除已经上传的图片
                if (images.isNotEmpty()) {
                    // 将字符串转换回原来的列表
                    val type = object : TypeToken<MutableList<MediaTypeModel>>() {}.type
                    // A network or parse error cleans up the uploaded images just as a refused
                    // save does, before loading is hidden.
                    val objects: MutableList<MediaTypeModel> =
                        GsonUtil.fromJson<MutableList<MediaTypeModel>>(images, type)
                    if (objects.isNotEmpty()) {
                        val deletedUrl = ArrayList<String>()
                        for (info in objects) {
                            val url = info.imgUrl
                            if (url != null && !url.isEmpty()) {
                                deletedUrl.add(url)
                                App.getInstance().trackDeletedImage(url)
                            }
                        }
                        // 批量删除已上传的文件
                        if (deletedUrl.isNotEmpty()) {
                            OssManager.getInstance()
                                .deleteObjects(deletedUrl)
                        }
                    }
                }
                hideLoading()
                showTip(findViewById<QMUIAlphaTextView>(R.id.btn_save), "记结算失败！！！")
            }
        )
    }

    /**
     * 清除输入框焦点，关闭键盘。
     */
    fun clearInputFocus() {
        // Called before a picker, a preview or a delete opens, so neither input keeps focus and
        // the keyboard does not stay over the next screen.
        if (findViewById<MaskNumberEditText>(R.id.et_amount).hasFocus()) {
            findViewById<MaskNumberEditText>(R.id.et_amount).clearFocus()
        }
        if (findViewById<EditText>(R.id.et_desc).hasFocus()) {
            findViewById<EditText>(R.id.et_desc).clearFocus()
        }
        if (QMUIKeyboardHelper.isKeyboardVisible(mActivity)) {
            // The keyboard is hidden through et_desc, whichever field had focus.
            QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.et_desc))
        }
    }

    /**
     * 防抖点击：距上次点击超过 200ms（或控件为 Checkable）时才执行。
     */
    private inline fun View.onSingleClick(crossinline action: () -> Unit) {
        // The last click time is stored per view through ClickTimeUtil, so taps on one view do not
        // block another.
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable views skip the time check, so every tap on them runs the action.
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(this) > 200L || this is Checkable) {
                ClickTimeUtil.setLastClickTime(this, currentTimeMillis)
                action()
            }
        }
    }
}
