/*
 * Shows a project's name, phone, person in charge and address for editing, along with summaries of
 * its 包工 rate (the job* fields) and its 点工 rate (hoursg, priceg and the overtime fields), and
 * saves the result to the server. init reads the ProjectBean from the intent, fills the views and
 * wires every button. Two dialogs write rate values straight into that same project object. The
 * save button checks the text fields plus those stored rates, copies the text into project and
 * posts every field as a form. A second button marks the project settled with its own request, and
 * either successful request posts EventBus events and closes the screen.
 */
package com.bz.ziti.diy.activity.all_new

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.RegexUtils
import com.telrovik.overtime.ad.AdActivity
import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.entity.ProjectResp
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.util.click.click
import com.bz.ziti.diy.view.jg_new.GjSetDialog
import com.lxj.xpopup.XPopup
import com.telrovik.overtime.R
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.activity_edit_project_new.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/**
 * 项目编辑或者设置项目加班规则
 */
class EditProjectNewActivity : AdActivity() {

    /**
     * Loaded once in init and shared by every handler. The dialog callbacks and the save step
     * change it in place, and the same instance goes out in the success events, so whatever was
     * last applied here is what the server and listeners see.
     */
    private lateinit var project: ProjectBean

    /**
     * 1是设置规则
     * 0是编辑
     */
    private var type: Int = 0
    override fun init() {
        // If the extra is missing, the null cannot be cast to the non-null ProjectBean type and
        // init throws; start() in the companion always supplies it.
        project = intent.getSerializableExtra("project") as ProjectBean
        type = intent.getIntExtra("type", 0)
        // Only the value 1 shows ll_js with the settings title; 0, the default when no extra is
        // given, and any other number take the edit branch.
        if (type == 1) {
            ll_js.visibility = View.VISIBLE
            topBar.setTitle(project.projectName + "项目设置")
        } else {
            ll_js.visibility = View.GONE
            topBar.setTitle(project.projectName + "项目修改")
        }
        topBar.addLeftBackImageButton().click {
            this.finish()
        }
        topBar.addRightTextButton("保存", R.id.top_bar_right_text).apply {
            setTextColor(Color.parseColor("#0285FE"))
            // Checks run in a fixed order and stop at the first failure with a toast, so the user
            // sees one problem at a time; nothing is written to project until every check passes.
            click {
                //保存
                val newName = project_name_tv.text.toString()
                if (TextUtils.isEmpty(newName)) {
                    Toast.makeText(mActivity, "请输入项目名称", Toast.LENGTH_SHORT).show()
                    return@click
                }
                val newPhone = phone_tv.text.toString()
                if (TextUtils.isEmpty(newPhone)) {
                    Toast.makeText(mActivity, "请输入项目电话", Toast.LENGTH_SHORT).show()
                    return@click
                }
                // The number passes if it matches either RegexUtils pattern, exact mobile or
                // landline, so a non-empty value that fits neither is refused.
                if ((!RegexUtils.isMobileExact(newPhone)) && (!RegexUtils.isTel(newPhone))) {
                    Toast.makeText(mActivity, "输入的项目电话格式有误", Toast.LENGTH_SHORT).show()
                    return@click
                }
                val newCharge = project_user_name_tv.text.toString()
                if (TextUtils.isEmpty(newCharge)) {
                    Toast.makeText(mActivity, "请输入项目负责人", Toast.LENGTH_SHORT).show()
                    return@click
                }
                val newAddress = project_address_tv.text.toString()
                if (TextUtils.isEmpty(newAddress)) {
                    Toast.makeText(mActivity, "请输入项目地址", Toast.LENGTH_SHORT).show()
                    return@click
                }
                // These checks read project, not a text field, because rates reach project only
                // through the intent or the two dialogs; a project opened without a 包工 rate can't
                // be saved until the rl_bg_price dialog has filled all three job fields.
                if (project.jobHoursg.isNullOrEmpty() || project.jobPriceg.isNullOrEmpty() ||
                    project.jobOvertimeHourPrice.isNullOrEmpty()
                ) {
                    Toast.makeText(mActivity, "请重新输入包工工价", Toast.LENGTH_SHORT).show()
                    return@click
                }
                // overtimeType must be 1 or 2, and the two checks below then require the overtime
                // field for that type: type 1 needs overtimeHourPrice and type 2 needs
                // overtimeHoursg, while the other field may stay empty.
                if (project.hoursg.isNullOrEmpty() || project.priceg.isNullOrEmpty() ||
                    project.overtimeType <= 0 || project.overtimeType > 2
                ) {
                    Toast.makeText(mActivity, "请重新输入点工工价", Toast.LENGTH_SHORT).show()
                    return@click
                }
                if (project.overtimeType == 1 &&
                    project.overtimeHourPrice.isNullOrEmpty()
                ) {
                    Toast.makeText(mActivity, "请重新输入点工工价", Toast.LENGTH_SHORT).show()
                    return@click
                }
                if (project.overtimeType == 2 &&
                    project.overtimeHoursg.isNullOrEmpty()
                ) {
                    Toast.makeText(mActivity, "请重新输入点工工价", Toast.LENGTH_SHORT).show()
                    return@click
                }
                // Copied only after validation, so a rejected save leaves the project's text
                // fields as they were; after a failed request, however, these new values remain in
                // project.
                project.projectAddress = newAddress
                project.projectName = newName
                project.projectCharge = newCharge
                project.phone = newPhone
                showProgress("修改中...")
                // Sends every field of project, including the rates set by the dialogs, so the
                // server gets the full current state rather than only the edited text.
                // RxLife.toMain delivers the result on the main thread, which lets the callbacks
                // touch views directly.
                RxHttp.postForm("api/recordWork/updateUserProject")
                    .add("appid", "YOUR_APP_ID")
                    .add("userId", UserManager.getInstance().getUserId())
                    .add("projectName", project.projectName)
                    .add("projectAddress", project.projectAddress)
                    .add("projectCharge", project.projectCharge)
                    .add("phone", project.phone)
                    .add("priceg", project.priceg)
                    .add("hoursg", project.hoursg)
                    .add("projectId", project.id)
                    .add("overtimeType", project.overtimeType)
                    .add("overtimeHoursg", project.overtimeHoursg)
                    .add("overtimeHourPrice", project.overtimeHourPrice)
                    .add("jobPriceg", project.jobPriceg)
                    .add("jobHoursg", project.jobHoursg)
                    .add("jobOvertimeHourPrice", project.jobOvertimeHourPrice)
                    .asClass(ProjectResp::class.java)
                    .to(RxLife.toMain(this@EditProjectNewActivity))
                    .subscribe({ result ->
                        hideLoading()
                        // Only code 200 counts as success; the event with code 11000 carries the
                        // updated project to subscribers before this screen closes.
                        if (result.code == 200) {
                            Toast.makeText(mActivity, "修改成功", Toast.LENGTH_SHORT).show()
                            EventBus.getDefault().post(EventBusBean(11000, project))
                            this@EditProjectNewActivity.finish()
                        } else {
                            // Any other code shows the server's msg when present: msg x gives
                            // 修改失败，x！, while an empty or null msg gives 修改失败！.
                            showMessage(
                                time_price_tv,
                                "修改失败" + (
                                        if (result.msg.isNullOrEmpty()) {
                                            "！"
                                        } else {
                                            "，" + result.msg + "！"
                                        }
                                        )
                            )


                        }
                    }, {
                        // Errors such as a failed connection or an unreadable response arrive here
                        // instead of in the success lambda, so they also end with a message and
                        // the screen left open.
                        run {
                            hideLoading()
                            showMessage(time_price_tv, "修改失败！！！")
                        }
                    })
            }
        }
        // The fields start from the values stored in the intent's project, so an unchanged field
        // is saved as it was.
        project_name_tv.setText(project.projectName)
        phone_tv.setText(project.phone)
        project_user_name_tv.setText(project.projectCharge)
        project_address_tv.setText(project.projectAddress)
        time_price_tv.apply {
            var price = "设置包工价"
            // The summary is built only when all three job fields are present; otherwise the 设置包工价
            // prompt stays. Example: jobHoursg 8, jobPriceg 300 and jobOvertimeHourPrice 40 give
            // 1个工8小时300元, with 加班1小时40元 on a second line.
            if (!project.jobHoursg.isNullOrEmpty() &&
                !project.jobPriceg.isNullOrEmpty() &&
                !project.jobOvertimeHourPrice.isNullOrEmpty()
            )
                price =
                    "1个工" +
                            project.jobHoursg +
                            "小时" +
                            project.jobPriceg +
                            '元' +
                            if (project.jobOvertimeHourPrice.isNullOrEmpty()) {
                                ""
                            } else {
                                "\n加班1小时" + project.jobOvertimeHourPrice + '元'
                            }
            setText(price)
        }
        price_tv.apply {
            var price = "设置点工价"
            // Type 2 shows overtime as hours per 工 and leaves out that line when overtimeHoursg is
            // empty; type 1 always adds the hourly overtime price; any other type keeps the 设置点工价
            // prompt.
            if (project.overtimeType == 2) {
                price = "1个工" +
                        project.hoursg +
                        "小时" +
                        project.priceg +
                        '元' +
                        if (project.overtimeHoursg.isNullOrEmpty()) {
                            ""
                        } else {
                            "\n加班" + project.overtimeHoursg + "小时一个工"
                        }
            } else if (project.overtimeType == 1) {
                price = "1个工" +
                        project.hoursg +
                        "小时" +
                        project.priceg + "元" + "\n加班1小时" + project.overtimeHourPrice + '元'
            }
            setText(price)
        }
        rl_bg_price.click {
            // The dialog gets mode 0 and the live project; its sure callback reports a type and a
            // bean, and only type 0 is acted on here.
            XPopup.Builder(this@EditProjectNewActivity)
                .asCustom(
                    GjSetDialog(mActivity, 0, project).addCallBack(object : GjSetDialog.CallBack {
                        override fun sure(type: Int, bean: ProjectBean) {
                            //0是包工设置
                            if (type == 0) {
                                time_price_tv.apply {
                                    text = "1个工" +
                                            bean.jobHoursg +
                                            "小时" +
                                            bean.jobPriceg +
                                            "元" +
                                            "\n加班1小时" +
                                            bean.jobOvertimeHourPrice +
                                            "元"
                                    isSelected = true
                                }
                                // Only the three job fields are copied back, so the 点工 fields in
                                // project are untouched by this dialog; isSelected marks the
                                // summary view as set.
                                project.jobHoursg = bean.jobHoursg
                                project.jobPriceg = bean.jobPriceg
                                project.jobOvertimeHourPrice = bean.jobOvertimeHourPrice
                            }
                        }

                        override fun cancel() {}
                    })
                )
                .show()
        }
        rl_dg_price.click {
            XPopup.Builder(this@EditProjectNewActivity)
                .asCustom(
                    GjSetDialog(mActivity, 1, project).addCallBack(object : GjSetDialog.CallBack {
                        // Mirrors the 包工 dialog with mode 1, and the callback reacts only to type
                        // 1.
                        override fun sure(type: Int, bean: ProjectBean) {
                            //1是点工设置
                            if (type == 1) {
                                // Both branches copy the same five fields, overtimeType included,
                                // and differ only in the summary text; a bean with any other
                                // overtimeType changes neither project nor the view.
                                when (bean.overtimeType) {
                                    1 -> {
                                        price_tv.apply {
                                            text = "1个工" +
                                                    bean.hoursg +
                                                    "小时" +
                                                    bean.priceg +
                                                    "元" +
                                                    "\n加班1小时" +
                                                    bean.overtimeHourPrice +
                                                    "元"
                                            isSelected = true
                                        }
                                        project.hoursg = bean.hoursg
                                        project.priceg = bean.priceg
                                        project.overtimeHourPrice = bean.overtimeHourPrice
                                        project.overtimeHoursg = bean.overtimeHoursg
                                        project.overtimeType = bean.overtimeType
                                    }
                                    2 -> {
                                        price_tv.apply {
                                            text = "1个工" +
                                                    bean.hoursg +
                                                    "小时" +
                                                    bean.priceg +
                                                    "元" +
                                                    "\n加班" +
                                                    bean.overtimeHoursg +
                                                    "小时一个工"
                                            isSelected = true
                                        }
                                        project.hoursg = bean.hoursg
                                        project.priceg = bean.priceg
                                        project.overtimeHourPrice = bean.overtimeHourPrice
                                        project.overtimeHoursg = bean.overtimeHoursg
                                        project.overtimeType = bean.overtimeType
                                    }
                                }
                            }
                        }

                        override fun cancel() {}
                    })
                )
                .show()
        }
        // Opens ProjectJjsActivity with the current project, including any dialog changes not yet
        // saved, and null as the third argument.
        to_finish_project.click {
            //统计金额
            ProjectJjsActivity.start(mActivity, project, null)
        }
        // Marks the project settled without validating or sending the edited fields, so edits not
        // yet saved on this screen are not part of this request.
        to_set_finish_project.click {
            //设置已结算
            showLoading()
            // projectStatus is always sent as 1, and only projectId and userId pick out the
            // target.
            RxHttp.postForm("api/recordWork/updateUserProjectStatus")
                .add("appid", "YOUR_APP_ID")
                .add("userId", UserManager.getInstance().getUserId())
                .add("projectId", project.id)
                .add("projectStatus", 1)
                .asClass(ProjectResp::class.java)
                .to(RxLife.toMain(this@EditProjectNewActivity))
                .subscribe({ result ->
                    hideLoading()
                    if (result.code == 200) {
                        Toast.makeText(mActivity, "设置为已结算成功", Toast.LENGTH_SHORT).show()
                        // On success two events go out before the screen closes: code 11000 with
                        // the project and 1, then code 11001 with nothing else.
                        EventBus.getDefault().post(EventBusBean(11000, project, 1))
                        EventBus.getDefault().post(EventBusBean(11001))
                        this@EditProjectNewActivity.finish()
                    } else {
                        showMessage(
                            to_finish_project,
                            "设置为已结算失败" +
                                    if (result.msg.isNullOrEmpty()) {
                                        "！"
                                    } else {
                                        "，" + result.msg + "！"
                                    }
                        )
                    }
                }, {
                    // As in the save flow, a failed request keeps the screen open, and the message
                    // is attached to to_finish_project.
                    hideLoading()
                    showMessage(to_finish_project, "设置为已结算失败！！！")
                })


        }
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_project_new
    override fun onDestroy() {
        super.onDestroy()

    }

    companion object {
        /**
         * The keys project and type match what init reads, and ProjectBean must be Serializable
         * because init reads it with getSerializableExtra; passing 1 opens the settings layout and
         * any other value the edit layout.
         */
        fun start(context: Context, project: ProjectBean, type: Int) {
            context.startActivity<EditProjectNewActivity>("project" to project, "type" to type)
        }
    }
}
