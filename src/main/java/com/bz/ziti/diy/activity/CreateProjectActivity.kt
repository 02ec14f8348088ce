/*
 * Collects a new project's name, phone, responsible person, address and a per-day wage with hours,
 * then stores it as a ProjectModel through LitePal. The pricing comes from a SetGjView popup whose
 * PriceCallBack writes hours and price into the activity's fields and labels. SubmitClickListener
 * later reads those fields, so the popup must be confirmed before a submit can succeed. The static
 * start gate checks login, then the count of saved projects, then VIP status. Every click listener
 * applies the same interval check against ClickTimeUtil, so rapid taps on one view are dropped.
 */
package com.bz.ziti.diy.activity

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import android.text.TextUtils
import com.telrovik.overtime.R
import com.telrovik.overtime.manager.UserManager
import com.telrovik.overtime.ad.AdLoader
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.entity.event.EventBusBean
import com.bz.ziti.diy.entity.jg.ProjectModel
import com.telrovik.overtime.loginAndVip.ui.LoginIndexActivity
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.util.DateUtils
import com.bz.ziti.diy.view.jg.SetGjView
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_create_project.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import java.math.BigDecimal

class CreateProjectActivity : BaseActivity() {
    override fun getLayoutId(): Int {
       return R.layout.activity_create_project
    }

    /**
     * Wires the title bar and the three buttons; each listener gets a 200 ms repeat-click window
     * keyed on its own view.
     */
    override fun init() {
        topBar.setTitle("创建项目")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener(BackClickListener(backButton,200,this))
        to_set_gj.setOnClickListener(SetGjClickListener(to_set_gj,200,this))
        sure_bt.setOnClickListener(SubmitClickListener(sure_bt,200,this))
    }

    /**
     * Raw strings from the popup. Both stay null until the popup is confirmed, and submit refuses
     * to save while either is null.
     */
    var hours: String? = null
    var price: String? = null

    class PriceCallBack(private val activity: CreateProjectActivity):SetGjView.CallBack{
        override fun cancel() {

        }

        /**
         * Stores the popup's values and refreshes both labels. The hourly rate is price divided by
         * hours, cut rather than rounded to two decimals: price 100 and hour 3 give 33.33, and
         * price 300 and hour 8 give 37.50.
         */
        override fun sure(hour: String, price: String) {
            activity.hours=hour
            activity.price=price
            activity.price_tv.text=price+"元/工"
            activity.time_price_tv.text=BigDecimal(price).divide(BigDecimal(hour),2,BigDecimal.ROUND_DOWN).toString()+"元/小时"
        }
    }

    companion object {
        /**
         * A user who is not logged in gets the login screen instead. A logged-in user with a null
         * list or fewer than two stored projects (0 or 1) opens this screen. With two or more
         * projects, only a VIP user gets the screen; anyone else gets AdLoader's showAd call and
         * no screen.
         */
        fun start(context: Context?) {
            if (!UserManager.getInstance().isLogin()){
                LoginIndexActivity.start(context, false)
            }else{
                // Without VIP only the first two projects can be created
                val findAll = LitePal.findAll(ProjectModel::class.java)
                if (findAll==null||findAll.size<2){
                    context?.startActivity<CreateProjectActivity>()
                }else{
                    if (UserManager.getInstance().isVip()){
                        context?.startActivity<CreateProjectActivity>()
                    }else{
                        AdLoader.getInstance().showAd(context)
                    }
                }
            }



        }
    }

    class BackClickListener(private val view: View, private val interval: Long, private val activity: CreateProjectActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within the interval, except on checkable views
            if ((currentTimeMillis - ClickTimeUtil.getLastClickTime(view)) <= interval) {
                if (view !is Checkable) {
                    return
                }
            }
            // The timestamp is recorded only after a click passes the check, so a dropped tap does
            // not extend the window.
            ClickTimeUtil.setLastClickTime(view, currentTimeMillis)
            activity.finish()
        }
    }

    class SetGjClickListener(private val view: View, private val interval: Long, private val activity: CreateProjectActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - ClickTimeUtil.getLastClickTime(view)) <= interval) {
                if (view !is Checkable) {
                    return
                }
            }
            ClickTimeUtil.setLastClickTime(view, currentTimeMillis)
            // Each tap builds a fresh popup and callback bound to this activity, so the last
            // confirmed values win.
            XPopup.Builder(activity) .asCustom(SetGjView(activity).addCallBack(PriceCallBack(activity))) .show()
        }
    }

    class SubmitClickListener(private val view: View, private val interval: Long, private val activity: CreateProjectActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - ClickTimeUtil.getLastClickTime(view)) <= interval) {
                if (view !is Checkable) {
                    return
                }
            }
            ClickTimeUtil.setLastClickTime(view, currentTimeMillis)
            // Checks run in a fixed order and stop at the first failure: pricing, then name,
            // phone, responsible person and address, so one tap shows at most one toast.
            if (activity.hours==null||activity.price==null){
                Toast.makeText(activity.mActivity,"请输入工价",Toast.LENGTH_SHORT).show()
                return
            }
            val projectName=activity.project_name_ed.text.toString()
            if (TextUtils.isEmpty(projectName)){
                Toast.makeText(activity.mActivity,"请输入项目名称",Toast.LENGTH_SHORT).show()
                return
            }
            val phone=activity.phone_ed.text.toString()
            if (TextUtils.isEmpty(phone)){
                Toast.makeText(activity.mActivity,"请输入项目电话",Toast.LENGTH_SHORT).show()
                return
            }
            val userName=activity.project_user_name_ed.text.toString()
            if (TextUtils.isEmpty(userName)){
                Toast.makeText(activity.mActivity,"请输入项目负责人",Toast.LENGTH_SHORT).show()
                return
            }

            val projectAddress=activity.project_address_ed.text.toString()
            if (TextUtils.isEmpty(projectAddress)){
                Toast.makeText(activity.mActivity,"请输入项目地址",Toast.LENGTH_SHORT).show()
                return
            }
            // Only non-empty texts reach this point, though whitespace-only input still passes
            // TextUtils.isEmpty.
            val projectModel=ProjectModel()
            projectModel.projectName = projectName
            projectModel.phone = phone
            projectModel.userName = userName
            projectModel.projectAddress = projectAddress
            projectModel.priceg = activity.price
            projectModel.hoursg = activity.hours


            // The creation date is stored as a day-only string taken from the device clock.
            projectModel.createTime= DateUtils.formatDate(java.util.Date(), "yyyy-MM-dd")
            projectModel.save()
            // Posts an EventBusBean with code 10086 after the save so subscribers can react, then
            // confirms and closes.
            EventBus.getDefault().post(EventBusBean(10086))
            Toast.makeText(activity.mActivity,"创建成功",Toast.LENGTH_SHORT).show()
            activity.finish()

        }
    }
}
