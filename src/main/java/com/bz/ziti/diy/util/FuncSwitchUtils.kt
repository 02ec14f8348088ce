/*
 * Gates limited features for non-VIP users and keeps the server's switch settings and VIP state in
 * step. fetchSwitchConfig stores the switch data in memory and posts an event. canUseFunc and
 * recordFuncUse read that data together with per-feature use counts kept in preferences.
 * canUseFunc also starts a VIP status check, whose result can log the user out, or save the
 * upgraded user and show a tip dialog. The pay getters read the same stored switch data.
 */
package com.bz.ziti.diy.util

import com.blankj.utilcode.util.ActivityUtils
import com.telrovik.overtime.App
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.dialog.VipExpireDialog
import com.bz.ziti.diy.entity.SwitchSetData
import com.bz.ziti.diy.entity.SwitchSetModel
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.loginAndVip.model.ApiModel
import com.telrovik.overtime.loginAndVip.ui.VipCenterActivity
import com.telrovik.overtime.R
import com.telrovik.overtime.util.SpHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.param.RxHttp

object FuncSwitchUtils {
    /**
     * Null until fetchSwitchConfig gets a 200 reply; only that reply replaces it.
     */
    private var switchData: SwitchSetData? = null
    /**
     * Shared by both dialogs so only one of them is open at a time; it is cleared only in their
     * button callbacks.
     */
    private var vipDialogShowing = false

    @JvmStatic
    fun recordFuncUse(funName: String) {
        // VIP用户无限制
        if (UserManager.getInstance().isVip()) return
        val spHelper = getPrefs()
        // When the switch requires VIP, the count is not raised, since canUseFunc already refuses
        // every non-VIP use.
        if (isVipRequired()) return
        val key = "FuncUseCount$funName"
        val current = spHelper.getInt(key, 0)
        spHelper.putInt(key, current + 1)
    }

    @JvmStatic
    fun canUseFunc(funName: String): Boolean {
        // The check runs asynchronously, so this call still answers from the VIP state held before
        // its reply arrives.
        checkVipStatus()
        // VIP用户无限制
        if (UserManager.getInstance().isVip()) return true
        val spHelper = getPrefs()
        val count = spHelper.getInt("FuncUseCount$funName", 0)
        if (isVipRequired()) return false
        // Example: after three recorded uses the count is 3, so the fourth call returns false.
        return count < 3
    }

    @JvmStatic
    fun fetchSwitchConfig() {
        val data = RxHttp.postForm("api/switch/getSwitchValueByParam").apply {
            add("appid", "YOUR_APP_ID")
            add("channel", App.getContext().getString(R.string.channel))
            add("versionCode", 350)
            add("userId", UserManager.getInstance().getUserId())
            add("packageName", "com.telrovik.overtime")
        }
        data.asClass(SwitchSetModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.code == 200) {
                    switchData = it.data
                    // 通知开关配置已更新
                    EventBus.getDefault().post(EventBusBean(99996))
                }
            }
    }

    private fun getPrefs(): SpHelper = SpHelper(App.getContext(), "FuncSwitchConfig")

    /**
     * False while no switch data has been fetched, so the free-use limit applies until then.
     */
    private fun isVipRequired(): Boolean = switchData != null && switchData!!.if_need_vip

    @JvmStatic
    fun checkVipStatus() {
        val data = RxHttp.postForm("api/userIsVip").apply {
            add("appid", "YOUR_APP_ID")
            add("userId", UserManager.getInstance().getUserId())
        }
        data.asClass(ApiModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.code == 200) {
                    val model = it.obj
                    if (UserManager.getInstance().isVip() && (model.isVip == 0)) {//失效
                        UserManager.getInstance().logout()
                        showVipExpireDialog()
                    } else if (!UserManager.getInstance().isVip() && model.isVip == 1) {//升级成功
                        UserManager.getInstance().saveUser(model)
                        showVipResultTips()
                    }
                } else if (it.code == -1) {
                    // Code -1 logs the user out without showing a dialog.
                    UserManager.getInstance().logout()
                }
            }
    }

    @JvmStatic
    fun showVipExpireDialog() {
        if (vipDialogShowing) return
        vipDialogShowing = true
        // The dialog is shown on whatever activity is on top when the reply arrives.
        val act = ActivityUtils.getTopActivity()
        VipExpireDialog(
            act,
            R.drawable.btn_dialog_positive,
            "您的会员已失效，请重新开通",
            "开通会员"
        ) { which, dialog ->
            vipDialogShowing = false
            VipCenterActivity.start(act)
        }.show()
    }

    @JvmStatic
    fun showVipResultTips() {
        if (vipDialogShowing) return
        vipDialogShowing = true
        val act = ActivityUtils.getTopActivity()
        val tips = act.getString(R.string.text_vip_result_tips)
        VipExpireDialog(
            act,
            R.drawable.btn_dialog_positive,
            tips,
            "刷新结果"
        ) { which, dialog ->
            vipDialogShowing = false
            dialog.dismiss()
            // 通知刷新会员状态
            EventBus.getDefault().post(EventBusBean(99998))
        }.show()
    }

    fun getPayMethod(): Int {
        // Falls back to PAY_METHOD_BOTH until a switch config has been stored; same for wxPayMethod.
        return switchData?.payMethod ?: SwitchSetData.PAY_METHOD_BOTH
    }

    fun getPayReferer(): String {
        // An empty referer is returned while no switch data is stored.
        return switchData?.payReferer ?: ""
    }

    fun getWxPayMethod(): Int {
        return switchData?.wxPayMethod ?: SwitchSetData.PAY_METHOD_BOTH
    }
}
