/*
 * Runs a media picker demo. Four buttons launch the picker at once with different settings; three
 * more call requestAd and launch the picker only from onAdComplete. pendingPickerType carries the
 * chosen setting from the click to that callback. Every launch goes through one launcher
 * registered in onAttach, whose callback branches on the request code: 1 and 2 show a tip and load
 * an image into ivTestImage, while 3 and 4 only show a count. Views come from findCachedView,
 * which is cleared in onDestroyView.
 */
package com.bz.ziti.diy.fragment

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import com.bumptech.glide.Glide
import com.telrovik.overtime.ad.AdFragment
import com.bz.ziti.diy.util.AnalyticsTracker
import com.telrovik.overtime.util.lastClickTime
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrovik.overtime.R

class TestFragment : AdFragment() {

    // 媒体选择结果启动器（初始化后不再为null，lateinit表示后续会初始化）
    private lateinit var mediaPickerLauncher: ActivityResultLauncher<MediaPickerParameter>

    // 待处理的媒体选择类型
    private var pendingPickerType = -1

    /**
     * The launcher is registered here because registerForActivityResult must run before the
     * fragment is started. The click handlers and onAdComplete use it later.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 媒体选择结果启动器（处理选择结果）
        mediaPickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                // Results with isPicker false are dropped. The request code set at launch picks
                // the branch, and codes other than 1 to 4 do nothing.
                when(result.requestCode) {
                    1 -> {
                        showTip(findCachedView(com.bz.ziti.diy.R.id.topBar) as QMUITopBarLayout, result.firstPath)
                        Glide.with(this).load(result.firstPath)
                            .into(findCachedView(com.bz.ziti.diy.R.id.ivTestImage) as ImageView)
                    }
                    2 ->{
                        showTip(findCachedView(com.bz.ziti.diy.R.id.topBar) as QMUITopBarLayout,
                            "选择了" + result.size() + "张图片")
                        // Loads the last picked item: with 3 picked, size() is 3 and data[2] is
                        // shown.
                        Glide.with(this).load(result.data[result.size() - 1].path)
                            .into(findCachedView(com.bz.ziti.diy.R.id.ivTestImage) as ImageView)
                    }
                    3 -> showTip(findCachedView(com.bz.ziti.diy.R.id.topBar) as QMUITopBarLayout,
                        "选择了" + result.size() + "个视频")
                    4 -> showTip(findCachedView(com.bz.ziti.diy.R.id.topBar) as QMUITopBarLayout,
                        "选择了" + result.size() + "个音频")
                }

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_test
    }

    private val viewCache = mutableMapOf<Int, View>()

    override fun initView() {
        (findCachedView(com.bz.ziti.diy.R.id.topBar) as QMUITopBarLayout).setTitle(
            org.litepal.R.string.app_name
        )

        // 各按钮 200 毫秒内的重复点击不响应
        val pickerButton1 = findCachedView(com.bz.ziti.diy.R.id.btn_picker1) as Button
        pickerButton1.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A second tap 150 ms after the first is ignored because it is not over 200 ms, while
            // a Checkable button always passes. The same rule applies to every button below.
            if (currentTimeMillis - pickerButton1.lastClickTime > 200L || pickerButton1 is Checkable) {
                pickerButton1.lastClickTime = currentTimeMillis
                // Default settings with request code 1, so the result shows the first path.
                mediaPickerLauncher.launch(MediaPickerParameter()
                    .requestCode(1))
            }
        }

        val pickerButton2 = findCachedView(com.bz.ziti.diy.R.id.btn_picker2) as Button
        pickerButton2.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - pickerButton2.lastClickTime > 200L || pickerButton2 is Checkable) {
                pickerButton2.lastClickTime = currentTimeMillis
                // max(9) with request code 2, so the result reports the count and shows the last
                // image.
                mediaPickerLauncher.launch(MediaPickerParameter()
                    .max(9)
                    .requestCode(2))
            }
        }

        val pickerButton3 = findCachedView(com.bz.ziti.diy.R.id.btn_picker3) as Button
        pickerButton3.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - pickerButton3.lastClickTime > 200L || pickerButton3 is Checkable) {
                pickerButton3.lastClickTime = currentTimeMillis
                // video() with min 2 and max 9; request code 3 only reports the count.
                mediaPickerLauncher.launch(MediaPickerParameter()
                    .video()
                    .min(2)
                    .max(9)
                    .requestCode(3))
            }
        }

        val pickerButton4 = findCachedView(com.bz.ziti.diy.R.id.btn_picker4) as Button
        pickerButton4.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - pickerButton4.lastClickTime > 200L || pickerButton4 is Checkable) {
                pickerButton4.lastClickTime = currentTimeMillis
                // audio() with min 2, max 9 and spanCount 1; request code 4 only reports the
                // count.
                mediaPickerLauncher.launch(MediaPickerParameter()
                    .audio()
                    .min(2)
                    .max(9)
                    .spanCount(1)
                    .requestCode(4))
            }
        }

        val vipButton1 = findCachedView(com.bz.ziti.diy.R.id.btn_vip1) as Button
        vipButton1.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - vipButton1.lastClickTime > 200L || vipButton1 is Checkable) {
                vipButton1.lastClickTime = currentTimeMillis
                // The picker is not launched here. onAdComplete launches it for type 1 after the ad
                // call.
                pendingPickerType = 1
                // The choice lives only in pendingPickerType. If another vip button is tapped
                // before the ad completes, its type replaces this one.
                requestAd()
            }
        }

        val vipButton2 = findCachedView(com.bz.ziti.diy.R.id.btn_vip2) as Button
        vipButton2.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - vipButton2.lastClickTime > 200L || vipButton2 is Checkable) {
                vipButton2.lastClickTime = currentTimeMillis
                // The "Edit" event is tracked when type 2 launches.
                pendingPickerType = 2
                requestAd()
            }
        }

        val vipButton3 = findCachedView(com.bz.ziti.diy.R.id.btn_vip3) as Button
        vipButton3.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - vipButton3.lastClickTime > 200L || vipButton3 is Checkable) {
                vipButton3.lastClickTime = currentTimeMillis
                // Type 3 uses the same video settings as btn_picker3.
                pendingPickerType = 3
                requestAd()
            }
        }
    }

    override fun onAdComplete() {
        super.onAdComplete()
        (findCachedView(com.bz.ziti.diy.R.id.topBar) as QMUITopBarLayout).post {
            if (pendingPickerType != -1) {
                when(pendingPickerType) {
                    1 -> {
                        mediaPickerLauncher.launch(MediaPickerParameter()
                            .requestCode(1))
                    }
                    2 -> {
                        mediaPickerLauncher.launch(MediaPickerParameter()
                            .max(9)
                            .requestCode(2))
                        AnalyticsTracker.track("Edit")
                    }
                    3 -> {
                        mediaPickerLauncher.launch(MediaPickerParameter()
                            .video()
                            .min(2)
                            .max(9)
                            .requestCode(3))
                    }

                    else -> {}
                }
                // Reset so a later onAdComplete does not launch the same picker again.
                pendingPickerType = -1
            }
        }
    }

    /**
     * 根据视图 ID 查找视图，优先从缓存中获取，如果缓存中不存在则从布局中查找
     * @param id 视图的 ID
     * @return 查找到的视图，如果未找到则返回 null
     */
    fun findCachedView(id: Int): View? {
        // 从缓存中获取视图
        val cachedView = viewCache[id]
        // Misses are not stored, so a lookup made before the view exists returns null and is
        // retried on the next call.
        if (cachedView == null) {
            // 缓存中不存在，从布局中查找视图
            val view = view?.findViewById<View>(id)
            if (view != null) {
                // 找到视图后，将其加入缓存
                viewCache[id] = view
                return view
            }
        }
        return cachedView
    }

    /**
     * 视图销毁时清空视图缓存
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that, once the view is recreated, lookups search the new
        // hierarchy instead of returning views from the destroyed one.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
