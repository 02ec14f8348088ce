/*
 * Provides a form screen for creating a project from a name, phone, person in charge, address and
 * two wage settings collected through GjSetDialog popups. Each popup's confirm callback writes a
 * summary into its TextView, marks the view selected and stores the raw values as a Bundle in the
 * view's tag, so those views hold the wage state. The confirm button checks the text fields, reads
 * both Bundles back from the tags and posts everything as one form request. Callers come in
 * through Launcher.start, which sends users who are not logged in to the login screen.
 */
package com.bz.ziti.diy.activity.all_new

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Checkable
import android.widget.Toast
import com.blankj.utilcode.util.RegexUtils
import com.telrovik.overtime.ad.AdActivity
import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.entity.ProjectResp
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.loginAndVip.ui.LoginIndexActivity
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg_new.GjSetDialog
import com.lxj.xpopup.XPopup
import com.telrovik.overtime.R
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_create_project_new.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.RxHttpFormParam

class CreateProjectNewActivity : AdActivity() {

    /**
     * Only wires listeners. Nothing is sent to the server until sure_bt passes every check.
     */
    override fun init() {
        topBar.setTitle("创建项目")
        // 防止重复点击：200ms 内的再次点击被忽略
        topBar.addLeftBackImageButton().setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable views skip the time window. Each accepted click stores a new timestamp for
            // that specific view, so each button has its own window.
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(it) > 200L || it is Checkable) {
                ClickTimeUtil.setLastClickTime(it, currentTimeMillis)
                finish()
            }
        }
        rl_bg_price.setOnClickListener{
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(it) > 200L || it is Checkable) {
                ClickTimeUtil.setLastClickTime(it, currentTimeMillis)
                var builder = XPopup.Builder(this)
                // Mode 0 opens the 包工 variant. The callback below also acts only when the dialog
                // reports type 0, so any other type leaves this view unchanged.
                var bgSet = GjSetDialog(mActivity,0, null).addCallBack(object : GjSetDialog.CallBack{
                    override fun sure(type: Int, bean: ProjectBean) {
                        if(type==0){//包工
                            // With hours 8, price 300 and overtime 50, the text reads
                            // "1个工8小时300元\n加班1小时50元".
                            time_price_tv.text = "1个工"+bean.jobHoursg+"小时"+bean.jobPriceg+"元\n加班1小时"+bean.jobOvertimeHourPrice+"元"
                            time_price_tv.isSelected = true
                            var bd = Bundle()
                            bd.putString("jobHoursg",bean.jobHoursg)
                            bd.putString("jobPriceg",bean.jobPriceg)
                            bd.putString("jobOvertimeHourPrice",bean.jobOvertimeHourPrice)
                            // The Bundle keys set here must match the keys read back during
                            // validation and when the request is built.
                            time_price_tv.tag = bd
                        }
                    }

                    override fun cancel() {
                    }

                })
                builder.asCustom(bgSet)
                bgSet.show()
            }
        }

        rl_dg_price.setOnClickListener{
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(it) > 200L || it is Checkable) {
                ClickTimeUtil.setLastClickTime(it, currentTimeMillis)
                var builder = XPopup.Builder(this)
                // Mode 1 opens the 点工 variant, which also returns an overtimeType that chooses how
                // overtime is priced.
                var dgSet = GjSetDialog(mActivity,1,null).addCallBack(object : GjSetDialog.CallBack{
                    override fun sure(type: Int, bean: ProjectBean) {
                        if(type==1){//点工
                            var bd = Bundle()
                            bd.putString("hoursg",bean.hoursg)
                            bd.putString("priceg",bean.priceg)
                            bd.putString("overtimeHourPrice",bean.overtimeHourPrice)
                            bd.putString("overtimeHoursg",bean.overtimeHoursg)
                            bd.putInt("overtimeType",bean.overtimeType)
                            // Type 1 prices overtime per hour, and type 2 counts a number of
                            // overtime hours as one 工. Any other value leaves the text, the
                            // selected state and the tag as they were, so an earlier valid setting
                            // survives.
                            when(bean.overtimeType){
                                1->{
                                    price_tv.text = "1个工"+bean.hoursg+"小时"+bean.priceg+"元\n加班1小时"+bean.overtimeHourPrice+"元"
                                    price_tv.isSelected = true
                                    price_tv.tag = bd
                                }
                                2->{
                                    price_tv.text = "1个工"+bean.hoursg+"小时"+bean.priceg+"元\n加班"+bean.overtimeHoursg+"小时一个工"
                                    price_tv.isSelected = true
                                    price_tv.tag = bd
                                }
                            }
                        }
                    }
                    override fun cancel() {
                    }
                })
                builder.asCustom(dgSet)
                dgSet.show()
            }
        }

        sure_bt.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Same debounce as the other listeners, written as an early return.
            if (currentTimeMillis - ClickTimeUtil.getLastClickTime(it) <= 200L && it !is Checkable) {
                return@setOnClickListener
            }
            ClickTimeUtil.setLastClickTime(it, currentTimeMillis)
            var name = project_name_ed.text.toString()
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(mActivity, "请输入项目名称", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            var phone = phone_ed.text.toString()
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(mActivity, "请输入项目电话", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The number is rejected only when it matches neither the exact mobile pattern nor the
            // landline pattern. Either one is enough to pass.
            if (!RegexUtils.isMobileExact(phone)
                &&
                !RegexUtils.isTel(phone)
            ) {
                Toast.makeText(mActivity, "输入的项目电话格式有误", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            var charge = project_user_name_ed.text.toString()
            if (TextUtils.isEmpty(charge)) {
                Toast.makeText(mActivity, "请输入项目负责人", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            var address = project_address_ed.text.toString()
            if (TextUtils.isEmpty(address)) {
                Toast.makeText(mActivity, "请输入项目地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Both vals are assigned only inside the else branches. Every other path returns
            // first, so they are definitely assigned by the time the request is built.
            val jobBundle: Bundle
            val dgBundle: Bundle
            // isSelected marks that a dialog was confirmed. The tag type check guards the cast on
            // the next branch.
            if (!time_price_tv.isSelected || time_price_tv.tag == null || time_price_tv.tag !is Bundle) {
                Toast.makeText(mActivity, "请输入包工工价", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }else{
                jobBundle = time_price_tv.tag as Bundle
                // Stale or partial 包工 values are caught here because any of the three keys may be
                // missing or empty.
                if(jobBundle.getString("jobHoursg").isNullOrEmpty() || jobBundle.getString("jobPriceg").isNullOrEmpty() || jobBundle.getString("jobOvertimeHourPrice").isNullOrEmpty()){
                    Toast.makeText(mActivity, "请重新输入包工工价", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (!price_tv.isSelected || price_tv.tag == null || price_tv.tag !is Bundle) {
                    Toast.makeText(mActivity, "请输入点工工价", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }else{
                    dgBundle = price_tv.tag as Bundle
                    // A missing overtimeType reads as 0. The range check then rejects it, so only
                    // 1 or 2 get through.
                    var overTimeType: Int = dgBundle.getInt("overtimeType",0)
                    if(dgBundle.getString("hoursg").isNullOrEmpty() || dgBundle.getString("priceg").isNullOrEmpty() || overTimeType<=0 || overTimeType>2){
                        Toast.makeText(mActivity, "请重新输入点工工价", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // Each overtime type requires only its own field: overtimeHourPrice for type 1
                    // and overtimeHoursg for type 2.
                    if(overTimeType==1 && dgBundle.getString("overtimeHourPrice").isNullOrEmpty()){
                        Toast.makeText(mActivity, "请重新输入点工工价", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    if(overTimeType==2 && dgBundle.getString("overtimeHoursg").isNullOrEmpty()){
                        Toast.makeText(mActivity, "请重新输入点工工价", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                }
            }
            // The loading indicator appears only after all checks pass. Both subscribe callbacks
            // hide it.
            showLoadingMessage("新建中...")
            val params: RxHttpFormParam = RxHttp.postForm("api/recordWork/addUserProject")
            params.add("appid", "YOUR_APP_ID")
            params.add("userId", UserManager.getInstance().userId)
            params.add("projectName", name)
            params.add("projectAddress", address)
            params.add("projectCharge", charge)
            params.add("phone", phone)

            // Both overtime fields are added whatever the type. The one the type does not require
            // carries whatever the Bundle holds for that key.
            params.add("priceg", dgBundle.getString("priceg"))
            params.add("hoursg", dgBundle.getString("hoursg"))
            params.add("overtimeType", dgBundle.getInt("overtimeType"))
            params.add("overtimeHoursg", dgBundle.getString("overtimeHoursg"))

            params.add("overtimeHourPrice", dgBundle.getString("overtimeHourPrice"))
            params.add("jobPriceg", jobBundle.getString("jobPriceg"))
            params.add("jobHoursg", jobBundle.getString("jobHoursg"))
            params.add("jobOvertimeHourPrice", jobBundle.getString("jobOvertimeHourPrice"))

            // RxLife.toMain delivers results on the main thread and binds the subscription to this
            // activity's lifecycle, so the callbacks can touch views.
            params.asClass(ProjectResp::class.java)
                .to(RxLife.toMain(this)).subscribe(
                    { resp: ProjectResp ->
                        hideLoading()
                        // Only code 200 counts as success. It posts an EventBusBean carrying 10086
                        // to EventBus subscribers before closing the screen.
                        if (resp.code == 200) {
                            EventBus.getDefault().post(EventBusBean(10086))
                            Toast.makeText(mActivity, "创建成功", Toast.LENGTH_SHORT).show()
                            finish()
                        } else {
                            // An empty msg gives "创建失败！", while msg "重名" gives "创建失败，重名！".
                            // time_price_tv is passed as the view argument.
                            showErrorMessage(time_price_tv,"创建失败"+if(resp.msg.isNullOrEmpty()){
                                "！"
                            }else{
                                "，"+resp.msg+"！"
                            })
                        }
                    },
                    { error: Throwable ->
                        hideLoading()
                        // Any error thrown by the request or the response parsing ends in the same
                        // fixed message, and the form stays open for another try.
                        showErrorMessage(time_price_tv, "创建失败！！！")
                    })
        }
    }


    /**
     * Supplies the layout whose view ids are used above through the synthetic import.
     */
    override fun getLayoutId(): Int = R.layout.activity_create_project_new

    companion object Launcher {
        /**
         * When no user is logged in, this opens LoginIndexActivity with false instead, and the
         * creation screen is not started.
         */
        fun start(context: Context) {
            if(!UserManager.getInstance().isLogin){
                LoginIndexActivity.start(context,false)
            }else{
                context.startActivity<CreateProjectNewActivity>()
            }

        }
    }

}
