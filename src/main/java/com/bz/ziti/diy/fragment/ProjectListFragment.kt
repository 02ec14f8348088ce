/*
 * Shows one list of ProjectModel rows loaded from LitePal, chosen by a type string kept in the
 * fragment arguments. Type "1" lists rows whose haveFinish column is 0 and shows a create button;
 * any other value lists rows with haveFinish 1 and hides that button. initView registers for
 * EventBus, wires the adapter's child clicks to the project activities, then calls reloadProjects.
 * An event with tag 10086 reruns that query on the main thread. The nested Adapter draws each row
 * with one of two layouts.
 */
package com.bz.ziti.diy.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import com.bz.ziti.diy.activity.CreateProjectActivity
import com.bz.ziti.diy.activity.EditDefProjectActivity
import com.bz.ziti.diy.activity.EditProjectActivity
import com.bz.ziti.diy.activity.JiGongActivity
import com.bz.ziti.diy.activity.JxsActivity
import com.telrovik.overtime.ad.AdFragment
import com.telrovik.overtime.entity.event.EventBusBean
import com.bz.ziti.diy.entity.jg.ProjectModel
import com.telrovik.overtime.util.lastClickTime
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.telrovik.overtime.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class ProjectListFragment() : AdFragment() {

    /** Kept in the arguments, so that a fragment the system recreates has it. */
    private val type: String
        get() = arguments!!.getString("type", "")

    /**
     * ProjectFragment uses this constructor. It stores type in the arguments for the getter above;
     * the no-argument constructor leaves arguments unset, and they must be set before type is
     * read.
     */
    constructor(type: String) : this() {
        arguments = Bundle().apply { putString("type", type) }
    }

    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int {
        return R.layout.frag_project_list
    }

    /**
     * Inflated against the RecyclerView with attachToRoot false, so it gets the list's layout
     * params without being added to it. The adapter shows it while its data is empty.
     */
    private fun createEmptyView(): View {
        return LayoutInflater.from(mContext).inflate(
            R.layout.item_empty,
            findCachedView(com.bz.ziti.diy.R.id.recy) as RecyclerView, false
        )
    }

    /**
     * Null until reloadProjects runs its first query, and handed to the adapter as is.
     */
    private var projectList : MutableList<ProjectModel>? = null
    lateinit var adapter: Adapter

    /**
     * Each call replaces the adapter's data with a fresh query, so adapter must be assigned first,
     * as initView does. For type "1", the click listener set here replaces the one from any
     * earlier call.
     */
    fun reloadProjects() {
        if (type == "1") {
            val createButton = findCachedView(com.bz.ziti.diy.R.id.tocreate_project) as QMUIAlphaButton
            createButton.visibility = View.VISIBLE
            createButton.setOnClickListener {
                // 200 毫秒内的重复点击不响应
                val currentTimeMillis = System.currentTimeMillis()
                // With a previous click at 1,000 ms, a click at 1,150 ms is ignored because 150 is
                // not over 200. A click at 1,250 ms opens the create screen. A Checkable button
                // skips this check.
                if (currentTimeMillis - createButton.lastClickTime > 200L || createButton is Checkable) {
                    createButton.lastClickTime = currentTimeMillis
                    CreateProjectActivity.start(mContext)
                }
            }
            projectList = LitePal.where("haveFinish=?", "0").find(ProjectModel::class.java)
        } else {
            (findCachedView(com.bz.ziti.diy.R.id.tocreate_project) as QMUIAlphaButton).visibility = View.GONE
            projectList = LitePal.where("haveFinish=?", "1").find(ProjectModel::class.java)
        }
        adapter.setNewInstance(projectList)
    }

    /**
     * Called on the main thread for each posted EventBusBean once registerEventBus has run. Only
     * tag 10086 triggers a reload; other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doFlashEvent(event: EventBusBean){
        when(event.tag){
            10086->{
                reloadProjects()
            }
            else->{}
        }
    }

    override fun initView() {
        registerEventBus()

        adapter = Adapter()
        // Only views with these ids report child clicks to the listener below.
        adapter.addChildClickViewIds(R.id.to_set_project,R.id.to_call_im,R.id.to_jg_im
            ,R.id.project_item_jg,R.id.to_edt_project,R.id.project_item_jxs)
        adapter.setOnItemChildClickListener { _, view, position ->
            val projectModel = adapter.getItem(position)
            when(view.id){
                R.id.to_edt_project -> {
                    EditDefProjectActivity.start(mContext, projectModel)
                }

                R.id.to_call_im ->{
                    // With no phone number nothing happens. Otherwise ACTION_DIAL opens the dialer
                    // with the number filled in, without placing the call.
                    projectModel.phone?.also {
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${it}")))
                    }
                }

                R.id.to_jg_im ->{
                    JiGongActivity.start(null, null, mContext, projectModel)
                }

                R.id.to_set_project ->{
                    EditProjectActivity.start(mContext, projectModel)
                }

                // Same launch as to_jg_im, so both views lead to the same screen.
                R.id.project_item_jg ->{
                    JiGongActivity.start(null, null, mContext, projectModel)
                }

                R.id.project_item_jxs ->{
                    JxsActivity.start(mContext, projectModel)
                }
            }
        }

        adapter.setEmptyView(createEmptyView())

        // projectList is still null at this point; reloadProjects below loads the rows.
        adapter.setNewInstance(projectList)

        (findCachedView(com.bz.ziti.diy.R.id.recy) as RecyclerView).adapter = adapter
        reloadProjects()
    }

    override fun onAdComplete() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }




    /**
     * Uses item_project for view type 1 and item_project_def for view type 2, and fills only the
     * views that layout contains.
     */
    class Adapter: BaseMultiItemQuickAdapter<ProjectModel, BaseViewHolder>() {

        init {
            addItemType(1, R.layout.item_project)
            addItemType(2, R.layout.item_project_def)
        }

        override fun convert(holder: BaseViewHolder, item: ProjectModel) {
            when(holder.itemViewType){
                1 ->{
                    // Finished projects hide the set_rl block.
                    if(item.haveFinish){
                        holder.getView<View>(R.id.set_rl).visibility = View.GONE
                    }else{
                        holder.getView<View>(R.id.set_rl).visibility = View.VISIBLE
                    }
                    holder.setText(R.id.project_name_tv,item.projectName)
                    // A priceg that prints as 350 shows as 350/工.
                    holder.setText(R.id.price_tv,item.priceg.toString() + "/工")
                    holder.setText(R.id.project_address_tv,"地址：" + item.projectAddress)
                    holder.setText(R.id.create_time_tv,"创建时间：" + item.createTime)
                    holder.setText(R.id.project_phone_tv,"项目电话：" + item.phone)
                }
                2 ->{
                    holder.setText(R.id.project_name_tv,item.projectName)
                }
            }
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView == null) {
            val view = view?.findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
                return view
            }
        }
        return cachedView
    }

}
