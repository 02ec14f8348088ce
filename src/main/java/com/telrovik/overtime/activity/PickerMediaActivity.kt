/*
 * Lets the user pick images, videos or audio from device storage in a four-column grid and returns
 * the selection to the caller. initViews reads a PickerMediaParameter from the intent, derives the
 * title, builds the MediaAdapter with any preselected items, then requests
 * MANAGE_EXTERNAL_STORAGE. Only a full grant starts loadMediaByType, whose MediaPicker callback
 * fills the adapter and switches between the grid and the empty view. onRefresh reloads when the
 * permission is held, and confirmSelection checks the count against min before returning the items
 * with result code 1000.
 */
package com.telrovik.overtime.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.adapter.MediaAdapter
import com.telrovik.overtime.entity.MediaModel
import com.telrovik.overtime.entity.PickerMediaParameter
import com.telrovik.overtime.util.MediaPicker

class PickerMediaActivity : AdActivity() {
    private lateinit var adapter: MediaAdapter
    /**
     * Set in initViews from the parameter's type and reused in the title, every tip and the
     * empty-view text, so reading it before initViews throws.
     */
    private lateinit var title: String
    private lateinit var pickerMediaParameter: PickerMediaParameter

    // Views looked up by id, cached after the first lookup
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Type 1 loads images and 2 loads videos; any other value, including one from a default
     * parameter, loads audio.
     */
    private fun loadMediaByType() {
        when (pickerMediaParameter.type) {
            1 -> pickImages()
            2 -> pickVideos()
            else -> pickAudio()
        }
    }


    /**
     * Each loader callback replaces the adapter's data and then updates visibility, so the adapter
     * must already exist; initViews builds it before requesting the permission that triggers
     * loading.
     */
    private fun pickImages() {
        MediaPicker.loadImages(this, object : MediaPicker.OnMediaLoadedListener {
            override fun onMediaLoaded(mediaList: ArrayList<MediaModel>) {
                adapter.setData(mediaList)
                showEmptyOrList()
            }
        })
    }


    private fun pickVideos() {
        MediaPicker.loadVideos(this, object : MediaPicker.OnMediaLoadedListener {
            override fun onMediaLoaded(mediaList: ArrayList<MediaModel>) {
                adapter.setData(mediaList)
                showEmptyOrList()
            }
        })
    }


    private fun pickAudio() {
        MediaPicker.loadAudio(this, object : MediaPicker.OnMediaLoadedListener {
            override fun onMediaLoaded(mediaList: ArrayList<MediaModel>) {
                adapter.setData(mediaList)
                showEmptyOrList()
            }
        })
    }


    /**
     * Checks run in order: an empty selection and a count below min each show a tip and keep the
     * screen open. For example, with min 3 and two items chosen, the tip reports a minimum of 3
     * and nothing is returned. The maximum is not checked here; the adapter receives max when it
     * is built.
     */
    private fun confirmSelection() {
        val selected = adapter.selectedItems
        if (selected.isEmpty()) {
            val topBar = getCachedView(R.id.topBar) as QMUITopBarLayout
            showTip(topBar, "请选择${title}")
            return
        }
        if (selected.size < pickerMediaParameter.min) {
            val unit = if (pickerMediaParameter.type == 1) "张" else "个"
            val topBar = getCachedView(R.id.topBar) as QMUITopBarLayout
            showTip(topBar, "最少${pickerMediaParameter.min}${unit}${title}")
            return
        }

        val resultIntent = Intent()
        // The selection is returned under the same key that carries the incoming parameter, and
        // callers must test for result code 1000, not RESULT_OK.
        resultIntent.putExtra("PickerMediaOptions", selected)
        setResult(1000, resultIntent)
        finish()
    }

    /**
     * Replaces the empty view's content with a non-loading message and a button that opens the
     * system permission screen for MANAGE_EXTERNAL_STORAGE.
     */
    private fun showPermissionPrompt() {
        (getCachedView(R.id.emptyView) as QMUIEmptyView).show(
            false, "未授予访问存储权限，无法访问本地${title}！", "", "去授权", object : View.OnClickListener {
                override fun onClick(v: View) {
                    XXPermissions.startPermissionActivity(
                        this@PickerMediaActivity,
                        "android.permission.MANAGE_EXTERNAL_STORAGE"
                    )
                }

            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_picker_media
    }

    override fun initViews() {
        (getCachedView(R.id.topBar) as QMUITopBarLayout).addLeftBackImageButton()
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })

        (getCachedView(R.id.topBar) as QMUITopBarLayout).addRightTextButton(
            "确定", R.id.top_bar_right_text
        ).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                confirmSelection()
            }

        })

        // A missing extra falls back to a default-constructed PickerMediaParameter, so type, min
        // and max are always readable.
        pickerMediaParameter = intent.getParcelableExtra<PickerMediaParameter>("PickerMediaOptions")
            ?: PickerMediaParameter()
        title = when (pickerMediaParameter.type) {
            1 -> "图片"
            2 -> "视频"
            else -> "音频"
        }
        (getCachedView(R.id.topBar) as QMUITopBarLayout).setTitle("选择" + title);
        val preselected = intent.getParcelableArrayListExtra<MediaModel>("PickerMedia")
        // The preselected list is passed to the adapter only when it is non-null and non-empty.
        if (preselected.isNullOrEmpty()) {
            adapter = MediaAdapter(ArrayList(), pickerMediaParameter.max)
        } else {
            adapter = MediaAdapter(ArrayList(), pickerMediaParameter.max, preselected)
        }

        // The tip about the maximum is shown each time the adapter reports a selection change.
        adapter.setOnSelectionChangedListener(object : MediaAdapter.OnSelectionChangedListener {
            override fun onSelectionChanged() {
                val unit = if (pickerMediaParameter.type == 1) "张" else "个"
                val topBar = getCachedView(R.id.topBar) as QMUITopBarLayout
                showTip(topBar, "最多${pickerMediaParameter.max}${unit}${title}")
            }
        })

        (getCachedView(R.id.recyclerPickerMedia) as RecyclerView).layoutManager =
            GridLayoutManager(
                this, 4
            )
        (getCachedView(R.id.recyclerPickerMedia) as RecyclerView).adapter = adapter
        ((getCachedView(R.id.recyclerPickerMedia) as RecyclerView).itemAnimator as SimpleItemAnimator)
            .setSupportsChangeAnimations(false)

        // The request is made after the grid and adapter are in place, because a grant immediately
        // loads media into the adapter.
        val permissionRequest = XXPermissions.with(this)
        permissionRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
        permissionRequest.request(object : OnPermissionCallback {
            // Only a call to onGranted with allGranted true loads media. Every other outcome shows
            // the prompt.
            override fun onGranted(permissions: List<String?>?, allGranted: Boolean) {
                if (allGranted) {
                    loadMediaByType()
                } else {
                    showPermissionPrompt()
                }
            }

            override fun onDenied(permissions: List<String?>?, doNotAskAgain: Boolean) {
                showPermissionPrompt()
            }

        })
        // The banner container lookup is cast as nullable, so loadAdInto may receive null.
        loadAdInto(getCachedView(R.id.bannerContainer) as FrameLayout?)
    }

    /**
     * With at least one item, the empty view is hidden and the grid made visible. With none, the
     * empty view shows a non-loading message built from title.
     */
    private fun showEmptyOrList() {
        if (adapter.getItemCount() > 0) {
            (getCachedView(R.id.emptyView) as QMUIEmptyView).hide()
            (getCachedView(R.id.recyclerPickerMedia) as RecyclerView).visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.emptyView) as QMUIEmptyView).show(
                false,
                "暂无" + title,
                null,
                null,
                null
            )
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // The loading state is shown before the reload. When XXPermissions.isGranted returns false,
        // nothing here changes.
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            (getCachedView(R.id.emptyView) as QMUIEmptyView).show(
                true, "正在加载...", null, null, null
            )
            loadMediaByType()
        }
    }

    /**
     * Lazily creates the cache on first use. A null result from findViewById is stored, but
     * because null counts as a miss, the lookup is retried on the next call.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
