/*
 * Edits an existing project's name and pricing. init reloads the project by id from LitePal
 * instead of using the serialized copy, so the stored row is what gets updated. The SetGjView
 * popup fills hours and price through PriceCallBack. SaveClickListener then copies those values
 * onto the loaded project, writes the name from the text field, saves, posts an event and closes.
 * Each listener drops repeated taps inside 200 ms using ClickTimeUtil, except on Checkable views.
 */
package com.bz.ziti.diy.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.Toast
import com.telrovik.overtime.R
import com.telrovik.overtime.base.BaseActivity
import com.telrovik.overtime.entity.event.EventBusBean
import com.bz.ziti.diy.entity.jg.ProjectModel
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.jg.SetGjView
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_edit_defproject.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import java.math.BigDecimal

class EditDefProjectActivity : BaseActivity(){
    /**
     * Set in init before any listener can run; the listeners read and save it.
     */
    lateinit var project: ProjectModel
    override fun getLayoutId(): Int {
       return R.layout.activity_edit_defproject
    }

    /**
     * Null until the popup is confirmed; save then uses them to replace the stored pricing.
     */
    var hours: String? = null
    var price: String? = null

    override fun init() {
        // Reload the project from the database by the id passed in the intent
        val passedProject=intent.getSerializableExtra("project") as ProjectModel
        // The intent must carry a ProjectModel under "project" with a non-null id. Otherwise the
        // cast or the !! throws.
        project=LitePal.find(ProjectModel::class.java,passedProject.id!!)
        topBar.setTitle(project.projectName+"设置")
        val backButton = topBar.addLeftBackImageButton()
        backButton.setOnClickListener(BackClickListener(backButton,200,this))
        // Prefills the name field so that saving keeps the current name unless the user edits it.
        project_name_tv.setText(project.projectName)
        val saveButton = topBar.addRightTextButton("保存", R.id.top_bar_right_text)
        saveButton.setOnClickListener(SaveClickListener(saveButton,200,this))
        to_set_gj.setOnClickListener(SetGjClickListener(to_set_gj,200,this))

    }

    companion object {
        fun start(context: Context?,project:ProjectModel) {
            // Passes the project as a Serializable extra; init uses only its id.
            context?.startActivity<EditDefProjectActivity>("project" to project)

        }
    }

    class PriceCallBack(private val activity: EditDefProjectActivity):SetGjView.CallBack{
        override fun cancel() {

        }

        override fun sure(hour: String, price: String) {
            activity.hours=hour
            activity.price=price
            activity.price_tv.text=price+"元/工"
            // Uses the same truncated division as on the create screen: price 250 and hour 8 give
            // 31.25, and price 200 and hour 3 give 66.66.
            activity.time_price_tv.text=BigDecimal(price).divide(BigDecimal(hour),2, BigDecimal.ROUND_DOWN).toString()+"元/小时"
        }
    }

    class BackClickListener(private val view: View, private val interval: Long, private val activity: EditDefProjectActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within the interval, except on checkable views
            if ((currentTimeMillis - ClickTimeUtil.getLastClickTime(view)) <= interval) {
                if (view !is Checkable) {
                    return
                }
            }
            ClickTimeUtil.setLastClickTime(view, currentTimeMillis)
            activity.finish()
        }
    }

    class SaveClickListener(private val view: View, private val interval: Long, private val activity: EditDefProjectActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - ClickTimeUtil.getLastClickTime(view)) <= interval) {
                if (view !is Checkable) {
                    return
                }
            }
            ClickTimeUtil.setLastClickTime(view, currentTimeMillis)
            val projectName=activity.project_name_tv.text.toString()
            if (TextUtils.isEmpty(projectName)){
                Toast.makeText(activity.mActivity,"请输入项目名称",Toast.LENGTH_SHORT).show()
                return
            }
            // When the popup never set either value, the stored priceg and hoursg are left
            // untouched.
            if (activity.hours!=null||activity.price!=null){
                activity.project.priceg = activity.price
                activity.project.hoursg = activity.hours
            }
            // The name is written even when unchanged, and save updates the row loaded in init.
            activity.project.projectName = projectName
            activity.project.save()
            // Posts the same 10086 event as the create screen after the edit is stored.
            EventBus.getDefault().post(EventBusBean(10086))
            activity.finish()

        }
    }

    class SetGjClickListener(private val view: View, private val interval: Long, private val activity: EditDefProjectActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - ClickTimeUtil.getLastClickTime(view)) <= interval) {
                if (view !is Checkable) {
                    return
                }
            }
            ClickTimeUtil.setLastClickTime(view, currentTimeMillis)
            // Builds a fresh popup for each tap; its callback updates this activity's fields and
            // labels.
            XPopup.Builder(activity) .asCustom(SetGjView(activity).addCallBack(PriceCallBack(activity))) .show()
        }
    }




}
