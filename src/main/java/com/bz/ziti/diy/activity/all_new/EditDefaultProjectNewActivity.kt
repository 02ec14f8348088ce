/*
 * Edits the default project's name and its two rate sets, then posts the whole project back to the
 * server. The ProjectBean from the intent is the single piece of state: the rate dialog writes
 * into it through takeRates, showRates redraws both rate rows from it, and save sends every rate
 * field of it, changed or not. On a 200 reply, event 11000 carries the project to subscribers and
 * the screen closes.
 */
package com.bz.ziti.diy.activity.all_new

import android.app.Activity
import android.widget.Toast
import com.bz.ziti.diy.entity.JgBean
import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.entity.ProjectResp
import com.bz.ziti.diy.util.click.click
import com.bz.ziti.diy.view.jg_new.GjSetDialog
import com.lxj.xpopup.XPopup
import com.rxjava.rxlife.RxLife
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.manager.UserManager
import kotlinx.android.synthetic.main.activity_edit_default_project_new.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/** Sets the default project's name and its 点工 and 包工 rates. */
class EditDefaultProjectNewActivity : AdActivity() {
    private lateinit var project: ProjectBean

    override fun getLayoutId() = R.layout.activity_edit_default_project_new

    override fun init() {
        // The extra must be a ProjectBean; if it is missing, this cast throws, so open the screen
        // through start.
        project = intent.getSerializableExtra("project") as ProjectBean
        topBar.setTitle("默认项目设置")
        topBar.addLeftBackImageButton().click { finish() }
        topBar.addRightTextButton("保存", R.id.top_bar_right_text).click { save() }
        project_name_tv.setText(project.projectName)
        showRates()
        rl_dg_price.click { setRates(1) }
        rl_bg_price.click { setRates(0) }
    }

    private fun showRates() {
        // rateText reads the rates of the bean's current workType, so one scratch JgBean filled
        // from the project is switched to 1 (点工) and then to 2 (包工) to get both rows; null means
        // that rate set is not set yet, and the prompt is shown instead.
        val rates = JgBean()
        rates.setRates(project)
        rates.workType = 1
        price_tv.text = rates.rateText() ?: "设置点工价"
        rates.workType = 2
        time_price_tv.text = rates.rateText() ?: "设置包工价"
    }

    /** GjSetDialog mode 1 sets the 点工 rates, mode 0 the 包工 rates. */
    private fun setRates(type: Int) {
        // The callback's type shadows the parameter and is handed to takeRates, so the dialog's
        // answer decides which rate set of the project is overwritten.
        XPopup.Builder(this).asCustom(GjSetDialog(this, type, project).addCallBack(object : GjSetDialog.CallBack {
            override fun sure(type: Int, bean: ProjectBean) {
                project.takeRates(type, bean)
                showRates()
            }

            override fun cancel() {}
        })).show()
    }

    private fun save() {
        // Only an empty name is refused; unset rates are still saved as they are.
        if (project_name_tv.text.isEmpty()) {
            Toast.makeText(this, "请输入项目名称", Toast.LENGTH_SHORT).show()
            return
        }
        project.projectName = project_name_tv.text.toString()
        showLoading()
        RxHttp.postForm("api/recordWork/updateUserProject")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .add("projectId", project.id)
            .add("projectName", project.projectName)
            .add("priceg", project.priceg)
            .add("hoursg", project.hoursg)
            .add("overtimeType", project.overtimeType)
            .add("overtimeHoursg", project.overtimeHoursg)
            .add("overtimeHourPrice", project.overtimeHourPrice)
            .add("jobPriceg", project.jobPriceg)
            .add("jobHoursg", project.jobHoursg)
            .add("jobOvertimeHourPrice", project.jobOvertimeHourPrice)
            .asClass(ProjectResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ resp ->
                hideLoading()
                if (resp.code == 200) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show()
                    // Event 11000 hands the saved project to subscribers before the screen closes.
                    EventBus.getDefault().post(EventBusBean(11000, project))
                    finish()
                } else {
                    // A non-200 reply keeps the screen open with the entered values, so the user
                    // can save again.
                    showMessage(price_tv, failText("修改失败", resp.msg))
                }
            }, {
                hideLoading()
                showMessage(price_tv, "修改失败！！！")
            })
    }

    companion object {
        fun start(activity: Activity, project: ProjectBean) {
            activity.startActivity<EditDefaultProjectNewActivity>("project" to project)
        }
    }
}
