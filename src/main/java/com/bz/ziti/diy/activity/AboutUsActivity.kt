/*
 * Fills the about screen: a titled top bar whose back button closes the activity through a
 * debounced listener, a fixed version label, and a customer-service block that is shown with its
 * contact text and hours only when the app config enables it and is otherwise removed from layout.
 */
package com.bz.ziti.diy.activity

import android.annotation.SuppressLint
import android.view.View
import com.telrovik.overtime.common.AppConfig
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.R
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {

    @SuppressLint("SetTextI18n")
    override fun init() {
        topBar.setTitle("关于我们")
        val backButton = topBar.addLeftBackImageButton()
        // The listener receives this activity so that it can call finish on it.
        backButton.setOnClickListener(DebouncedClickListener(backButton, 200L, this))

        tv_app_version.text = "V3.5.0"
        if (AppConfig.showCustomerService) {
            tv_customer_service.visibility = View.VISIBLE
            tv_service_des.visibility = View.VISIBLE

            tv_customer_service.text = "客服QQ: ${AppConfig.customerQq}"
            tv_service_des.text="客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
        } else {
            // GONE rather than INVISIBLE, so the hidden block takes no space.
            tv_customer_service.visibility = View.GONE
            tv_service_des.visibility=View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }
}
