/*
 * Lets the user edit a stored project and save the changes. The project is reloaded from LitePal
 * by the id in the intent, and its fields fill the form. Save checks the four text fields in
 * order, writes them together with any pending wage values, posts event code 10086 and closes. The
 * wage popup keeps its values in hour and price, which reach the project only when saved. The
 * finish popup marks the project finished and saves it on its own.
 */
package com.bz.ziti.diy.activity

import android.content.Context
import android.text.TextUtils
import android.widget.Checkable
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bz.ziti.diy.R.id
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.entity.event.EventBusBean
import com.bz.ziti.diy.entity.jg.ProjectModel
import com.telrovik.overtime.util.lastClickTime
import com.bz.ziti.diy.view.jg.SetFinishProject
import com.bz.ziti.diy.view.jg.SetGjView
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.telrovik.overtime.R
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import java.math.BigDecimal

class EditProjectActivity : BaseActivity() {


    lateinit var project: ProjectModel


    companion object {
        /**
         * Only the id of the passed project is read by init, so the object only needs to carry a
         * valid id. A null context opens nothing.
         */
        fun start(context: Context?, project: ProjectModel) {
            context?.startActivity<EditProjectActivity>("project" to project)
        }
    }

    /**
     * Pending wage values from SetGjView. Both stay null until the popup is confirmed, and the
     * sure callback always sets both together.
     */
    private var hour: String? = null
    private var price: String? = null

    override fun getLayoutId() = R.layout.activity_edit_project

    override fun init() {
        // The project is fetched again by id, so the edits are saved onto the stored record and
        // not onto the deserialized copy. The id must be non-null, or the !! throws.
        project = LitePal.find(
            ProjectModel::class.java,
            (intent.getSerializableExtra("project") as ProjectModel).id!!
        )
        val topBar = findViewById<QMUITopBarLayout>(id.topBar)
        topBar.setTitle(project.projectName + "设置")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener {
            // ignore repeated clicks within 200 ms
            val currentTimeMillis = System.currentTimeMillis()
            // A click counts only if more than 200 ms have passed since the last one accepted on
            // this view. A Checkable view passes at once.
            if (currentTimeMillis - backButton.lastClickTime > 200L || backButton is Checkable) {
                backButton.lastClickTime = currentTimeMillis
                finish()
            }
        }
        val saveButton = topBar.addRightTextButton("保存", R.id.top_bar_right_text)
        saveButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - saveButton.lastClickTime > 200L || saveButton is Checkable) {
                saveButton.lastClickTime = currentTimeMillis
                // Fields are checked in order: name, phone, person in charge, address. The first
                // empty one shows a toast, and nothing is saved.
                val projectName = findViewById<EditText>(id.project_name_tv).text.toString()
                if (TextUtils.isEmpty(projectName)) {
                    Toast.makeText(mActivity, "请输入项目名称", Toast.LENGTH_SHORT).show()
                } else {
                    val phone = findViewById<EditText>(id.phone_tv).text.toString()
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(mActivity, "请输入项目电话", Toast.LENGTH_SHORT).show()
                    } else {
                        val userName = findViewById<EditText>(id.project_user_name_tv).text.toString()
                        if (TextUtils.isEmpty(userName)) {
                            Toast.makeText(mActivity, "请输入项目负责人", Toast.LENGTH_SHORT).show()
                        } else {
                            val projectAddress =
                                findViewById<EditText>(id.project_address_tv).text.toString()
                            if (TextUtils.isEmpty(projectAddress)) {
                                Toast.makeText(mActivity, "请输入项目地址", Toast.LENGTH_SHORT).show()
                            } else {
                                // Wage values are overwritten only when the popup was confirmed.
                                // Otherwise the stored priceg and hoursg are left as they were.
                                if (hour != null || price != null) {
                                    project.priceg = price
                                    project.hoursg = hour
                                }
                                project.projectName = projectName
                                project.phone = phone
                                project.userName = userName
                                project.projectAddress = projectAddress
                                project.save()
                                // Listeners receive code 10086 to refresh. finish() then leads to
                                // onDestroy, which posts the same code a second time.
                                EventBus.getDefault().post(EventBusBean(10086))
                                finish()
                            }
                        }
                    }
                }
            }
        }
        findViewById<EditText>(id.project_name_tv).setText(project.projectName)
        findViewById<EditText>(id.phone_tv).setText(project.phone)
        findViewById<EditText>(id.project_user_name_tv).setText(project.userName)
        findViewById<EditText>(id.project_address_tv).setText(project.projectAddress)
        findViewById<TextView>(id.price_tv).text = project.priceg + "元/工"
        // The hourly rate is priceg divided by hoursg, cut down to two decimals. For example, 300
        // and 8 give 37.50, and 100 and 3 give 33.33. Both values must be numeric strings, and the
        // hours must not be zero.
        findViewById<TextView>(id.time_price_tv).text =
            BigDecimal(project.priceg)
                .divide(BigDecimal(project.hoursg), 2, BigDecimal.ROUND_DOWN).toString() + "元/小时"
        val setGjLayout = findViewById<LinearLayout>(id.to_set_gj)
        setGjLayout.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - setGjLayout.lastClickTime > 200L || setGjLayout is Checkable) {
                setGjLayout.lastClickTime = currentTimeMillis
                // Confirming the popup only updates the two labels and the pending fields. The
                // project changes only when Save is pressed.
                XPopup.Builder(this)
                    .asCustom(SetGjView(this).addCallBack(object : SetGjView.CallBack {
                        override fun sure(hour: String, price: String) {
                            this@EditProjectActivity.hour = hour
                            this@EditProjectActivity.price = price
                            findViewById<TextView>(id.price_tv).text = "$price" + "元/工"
                            // This uses the same truncating division as the initial display,
                            // applied to the values just entered.
                            findViewById<TextView>(id.time_price_tv).text =
                                BigDecimal(price)
                                    .divide(BigDecimal(hour), 2, BigDecimal.ROUND_DOWN).toString() + "元/小时"
                        }

                        override fun cancel() {

                        }
                    })).show()
            }
        }
        val finishProjectView = findViewById<TextView>(id.to_set_finish_project)
        finishProjectView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - finishProjectView.lastClickTime > 200L || finishProjectView is Checkable) {
                finishProjectView.lastClickTime = currentTimeMillis
                // Finishing saves only haveFinish. The text edits and pending wage values are not
                // applied, and no field validation runs.
                XPopup.Builder(mContext).g(false)
                    .asCustom(SetFinishProject(mContext).addOnCallBack(object : SetFinishProject.OnCallBack {
                        override fun onfinish() {
                            project.haveFinish = true
                            project.save()
                            EventBus.getDefault().post(EventBusBean(10086))
                            finish()
                        }
                    }))
                    .show()
            }
        }
    }

    /**
     * Code 10086 is posted on every destroy, including when the user leaves by the back button
     * without saving.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(EventBusBean(10086))
    }

}
