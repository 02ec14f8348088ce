/*
 * Asks the server whether a newer build exists and, on a 200 reply, shows an update dialog.
 * checkAppVersion posts the form, observes the parsed reply on the main thread, passes its code to
 * the event callback, then hands the model to showUpdateDialog.
 */
package com.bz.ziti.diy.util

import com.telrovik.overtime.App
import com.bz.ziti.diy.entity.AppUpdateModel
import com.bz.ziti.diy.entity.AppUpdateResp
import com.telrovik.overtime.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import rxhttp.wrapper.param.RxHttp
import update.UpdateAppUtils
import model.UpdateConfig

object CheckVersionUtils {
    fun checkAppVersion(event: (Int) -> Unit = {}) {
        val data = RxHttp.postForm("api/appIsRenew").apply {
            add("appid", "YOUR_APP_ID")//appID
            add("versionCode", 350)
            add("channel", App.getContext().getString(R.string.channel))
        }
        data.asClass(AppUpdateResp::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The callback gets the code before the 200 check, so callers see non-200 codes
                // too.
                event(it.code)
                if (it.code == 200) {
                    showUpdateDialog(it.obj)
                }
            }
    }

    private fun showUpdateDialog(model: AppUpdateModel) {
        val config = UpdateConfig()
        // isRenew equal to 1 forces the update; any other value leaves it optional.
        config.force = model.isRenew == 1
        config.alwaysShowDownLoadDialog = true

        val data = UpdateAppUtils.getInstance().apply {
            apkUrl(model.apkUrl)
            updateTitle("版本更新")
            updateConfig(config)
            updateContent("更新版本：${model.versionName}\n${model.renewContent}")
        }

        data.update()
    }
}
