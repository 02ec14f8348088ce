/*
 * Shows the signed-in user's projects as a paged, pull-to-refresh list and sends taps on each row
 * to dial, record, edit or detail screens. initView wires the adapter and refresh callbacks, then
 * updateRefreshState enables refreshing and starts one only when a user is logged in. A refresh
 * resets pageIndex to 1 before loadProjects, and each page that returns rows advances it, so
 * load-more asks for the next page. EventBus handlers refresh the list, replace or remove single
 * rows matched by id, or clear everything and reset paging once the user is logged out. The create
 * button requests an ad, and onAdComplete then opens project creation.
 */
package com.bz.ziti.diy.fragment

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.telrovik.overtime.manager.UserManager
import com.bz.ziti.diy.activity.all_new.CreateProjectNewActivity
import com.bz.ziti.diy.activity.all_new.EditDefaultProjectNewActivity
import com.bz.ziti.diy.activity.all_new.EditProjectNewActivity
import com.bz.ziti.diy.activity.all_new.JiGongNewActivity
import com.bz.ziti.diy.activity.all_new.ProjectRecordDetailActivity
import com.telrovik.overtime.ad.AdFragment
import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.entity.ProjectResp
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.loginAndVip.model.UserEvent
import com.telrovik.overtime.util.ClickTimeUtil
import com.bz.ziti.diy.view.MultipleTextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.telrovik.overtime.R
import com.rxjava.rxlife.RxLife
import kotlinx.android.synthetic.main.fragment_project_1.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.wrapper.param.RxHttp

class ProjectListNew1Fragment : AdFragment() {

    override fun initView() {
        adapter = MyAdapter()
        // Only views with these ids reach the child click listener below, so a new clickable view
        // in either item layout must be registered here as well.
        adapter.addChildClickViewIds(
            R.id.to_set_project,
            R.id.to_call_im,
            R.id.to_jg_im,
            R.id.project_item_jg,
            R.id.to_edt_project,
            R.id.icon_show,
            R.id.project_item_detail,
            R.id.to_detail_im
        )

        adapter.setOnItemChildClickListener { _, view, position ->
            val bean = adapter.getItem(position)
            when (view.id) {
                R.id.to_set_project ->
                    EditProjectNewActivity.start(mActivity, bean, 1)
                R.id.to_call_im -> {
                    val phone = bean.phone
                    if (!phone.isNullOrEmpty()) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                    } else {
                        showTip(recy, "项目电话为空")
                    }
                }
                R.id.to_jg_im -> {
                    JiGongNewActivity.start(mContext, bean, null)
                }
                R.id.project_item_jg -> {
                    JiGongNewActivity.start(mContext, bean, null)
                }
                R.id.to_edt_project -> {
                    EditDefaultProjectNewActivity.start(mActivity, bean)
                }
                R.id.project_item_detail -> {
                    ProjectRecordDetailActivity.Launcher.start(mContext, bean)
                }
                R.id.to_detail_im -> {
                    ProjectRecordDetailActivity.Launcher.start(mContext, bean)
                }

                //切换电话号码的显示/隐藏
                R.id.icon_show -> {
                    // Payload 1 sends the rebind to the payload overload of MyAdapter.convert,
                    // which flips only the phone masking instead of rebinding the whole row.
                    adapter.notifyItemChanged(position, 1)
                }

                else -> {}
            }
        }

        adapter.apply {
            setEmptyView(createEmptyView()) // 加载空布局
        }

        recy.adapter = adapter
        // Pull-to-refresh starts again from page 1, while load-more reuses pageIndex as
        // loadProjects last left it.
        refreshLayout.setOnRefreshListener {
            pageIndex = 1
            loadProjects()
        }
        refreshLayout.setOnLoadMoreListener {
            loadProjects()
        }

        updateRefreshState()
    }

    /**
     * Next page to request. It starts at 1 and rises only after a successful response that
     * contains rows.
     */
    private var pageIndex = 1
    /**
     * Number of projects asked for per request.
     */
    private var pageSize = 8

    private lateinit var adapter: MyAdapter

    //加载项目的方法
    private fun loadProjects() {
        val param = RxHttp.postForm("api/recordWork/getRecordWorkProjectOnPage")
        param.add("page", pageIndex)
        param.add("limit", pageSize)
        param.add("appid", "YOUR_APP_ID")
        param.add("userId", UserManager.getInstance().getUserId())
        param.add("isFinish", 0)
        // RxLife.toMain delivers both callbacks on the main thread and ends the subscription with
        // this fragment's lifecycle.
        param.asClass(ProjectResp::class.java).to(RxLife.toMain(this))
            .subscribe(
                { resp: ProjectResp ->
                    if (refreshLayout.isRefreshing) {
                        // Both indicators are finished on every response because either a refresh
                        // or a load-more may have started the request.
                        refreshLayout.finishRefresh()
                    }
                    refreshLayout.finishLoadMore()
                    if (resp.code == 200) {
                        val list = resp.data
                        // An empty page on page 1 clears the list so the empty view shows. On a
                        // later page the existing rows stay and pageIndex does not change, so
                        // after pages 1 and 2 have loaded (pageIndex 3), an empty page 3 leaves
                        // the next load-more asking for page 3 again.
                        if (list.isNullOrEmpty()) {
                            if (pageIndex == 1) {
                                adapter.setNewInstance(null)
                                //加载空布局
                            }
                        } else {
                            if (pageIndex == 1) {
                                adapter.setNewInstance(resp.data)
                                // Bottom padding of dp_104 is set when the first page has rows;
                                // the logout paths reset it to 0.
                                recy.setPadding(
                                    0,
                                    0,
                                    0,
                                    resources.getDimensionPixelSize(R.dimen.dp_104)
                                )
                            } else {
                                adapter.addData(resp.data)
                            }
                            pageIndex++
                        }
                    } else {
                        // A non-200 code clears rows only on page 1; a failed later page keeps
                        // what is already shown and leaves pageIndex unchanged.
                        if (pageIndex == 1)
                            adapter.setNewInstance(null)
                    }

                }, { t: Throwable? ->
                    if (refreshLayout.isRefreshing) {
                        refreshLayout.finishRefresh()
                    }
                    refreshLayout.finishLoadMore()
                    // Network or parse failures follow the same rule: the list is cleared only
                    // when page 1 was being loaded.
                    if (pageIndex == 1)
                        adapter.setNewInstance(null)
                }
            )
    }

    private fun createEmptyView(): View {
        return LayoutInflater.from(mContext)
            .inflate(R.layout.item_empty, recy, false)
    }

    override fun onAdComplete() {
        // post defers opening the create screen to a later main-thread message after the ad
        // callback returns.
        refreshLayout.post {
            CreateProjectNewActivity.Launcher.start(mContext)
        }
    }

    fun updateRefreshState() {

        tocreate_project.visibility = View.VISIBLE
        val createButton: View = tocreate_project
        createButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //200 毫秒内的重复点击不处理
                val currentTimeMillis = System.currentTimeMillis()
                // A click is accepted when more than 200 ms have passed since the last accepted
                // click on this view, and only then is the new time stored.
                if (currentTimeMillis - ClickTimeUtil.getClickTime(createButton) > 200L
                    || createButton is Checkable
                ) {
                    ClickTimeUtil.setClickTime(createButton, currentTimeMillis)
                    requestAd()
                }
            }
        })
        // While logged out the refresh gesture is disabled and no load is started, so the list
        // stays empty.
        if (UserManager.getInstance().isLogin()) {

            refreshLayout.setEnabled(true)
            refreshLayout.autoRefresh()
        } else {

            refreshLayout.setEnabled(false)
        }
    }


    /**
     * Runs on login-state changes. Logging in reloads from page 1 through autoRefresh; logging out
     * disables refresh, resets paging, empties the list and removes the bottom padding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        if (UserManager.getInstance().isLogin()) {

            refreshLayout.setEnabled(true)
            refreshLayout.autoRefresh()
        } else {

            refreshLayout.setEnabled(false)

            pageIndex = 1
            adapter.setNewInstance(null)
            recy.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Type 0 binds a full project row and type 1 a default-project row showing only its name. The
     * type used for each row is taken from its ProjectBean.
     */
    class MyAdapter : BaseMultiItemQuickAdapter<ProjectBean, BaseViewHolder>(null) {

        override fun convert(holder: BaseViewHolder, item: ProjectBean, payloads: List<Any>) {
            // The quick path applies only to type 0 rows with payload 1 from the icon_show click;
            // any other payload falls through to a full bind.
            if (holder.itemViewType == 0 && payloads.isNotEmpty() && payloads[0] == 1) {
                val view = holder.getView<QMUIAlphaImageButton>(R.id.icon_show)
                val phoneView = holder.getView<TextView>(R.id.project_phone_tv)
                // The eye button's selected state is the only record of whether the number is
                // shown, and each icon_show click inverts it.
                view.isSelected = !view.isSelected
                //未显示时用等长的 * 遮盖电话号码
                var maskedPhone = ""
                if (!item.phone.isNullOrEmpty()) {
                    // One asterisk is appended per character, so a 5-character number becomes
                    // *****; a null or empty phone gives an empty mask.
                    for (i in item.phone.indices) {
                        maskedPhone = "$maskedPhone*"
                    }
                }
                phoneView.text = ("项目电话：" + if (view.isSelected) item.phone else maskedPhone)
                return
            }
            convert(holder, item)
        }

        override fun convert(holder: BaseViewHolder, item: ProjectBean) {
            when (holder.itemViewType) {
                0 -> {

                    // Rows with isFinish 1 hide the settings area set_rl; any other value shows
                    // it.
                    if (item.isFinish == 1) {
                        holder.getView<View>(R.id.set_rl).visibility = View.GONE
                    } else {
                        holder.getView<View>(R.id.set_rl).visibility = View.VISIBLE
                    }
                    holder.getView<MultipleTextView>(R.id.mtv_total)
                        .contentText = "￥" + item.projectPriceTotal
                    holder.getView<MultipleTextView>(R.id.mtv_no_pay)
                        .contentText = "￥" + item.notSettlementTotal
                    holder.setText(R.id.project_name_tv, item.projectName)
                    holder.setText(R.id.project_address_tv, "地址：" + item.projectAddress)
                    holder.setText(R.id.create_time_tv, "创建时间：" + item.createTime)
                    // A full bind reads the button's current selected state instead of resetting
                    // it, so the number stays shown or masked as the button was last set.
                    val view = holder.getView<QMUIAlphaImageButton>(R.id.icon_show)
                    //未显示时用等长的 * 遮盖电话号码
                    var maskedPhone = ""
                    if (!item.phone.isNullOrEmpty()) {
                        for (i in item.phone.indices) {
                            maskedPhone = "$maskedPhone*"
                        }
                    }
                    holder.setText(
                        R.id.project_phone_tv,
                        "项目电话：" + if (view.isSelected) item.phone else maskedPhone
                    )
                }

                1 -> {
                    holder.setText(R.id.project_name_tv, item.projectName)
                }

                else -> {}
            }
        }

        init {
            addItemType(0, R.layout.item_project_new)
            addItemType(1, R.layout.item_project_def_new)
        }
    }

    /**
     * Handles list events by tag while logged in; when logged out it performs the same reset as
     * doEventMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doFlashEvent(event: EventBusBean) {
        if (UserManager.getInstance().isLogin()) {

            refreshLayout.setEnabled(true)
            var index = -1

            when (event.tag) {

                //刷新列表
                10086 ->
                    refreshLayout.autoRefresh()

                //带项目时：object2 为空则更新该项，否则移除该项；不带项目时刷新列表
                11000 -> if (event.object1 != null && event.object1 is ProjectBean) {
                    if (event.object2 == null) {

                        val project = event.object1 as ProjectBean
                        // This return leaves the whole handler, not just the when branch.
                        if (adapter.data.isEmpty()) return
                        // Rows are matched by id, and only the first matching row is used; index
                        // stays -1 when none matches, and nothing then changes.
                        for (bean in adapter.data) {
                            if (bean.id == project.id) {
                                index = adapter.data.indexOf(bean)
                                break
                            }
                        }
                        if (index >= 0) {
                            // setData replaces the row in place with the event's bean, so the row
                            // shows the new values without reloading the page.
                            adapter.setData(index, project)
                        }
                    } else {

                        val project = event.object1 as ProjectBean
                        if (adapter.data.isEmpty()) return
                        for (bean in adapter.data) {
                            if (bean.id == project.id) {
                                index = adapter.data.indexOf(bean)
                                break
                            }
                        }
                        if (index >= 0) {
                            // Removing a row does not change pageIndex, so the next load-more
                            // still requests the page that follows the last one loaded.
                            adapter.remove(index)
                        }
                    }
                } else {
                    refreshLayout.autoRefresh()
                }

                // Tag 11002 triggers a refresh only when the event's position is 1; other
                // positions are ignored.
                11002 -> if (event.position == 1) refreshLayout.autoRefresh()

                //更新列表中对应的项目
                11003 -> if (event.object1 != null && event.object1 is ProjectBean) {

                    val project = event.object1 as ProjectBean
                    if (adapter.data.isEmpty()) return

                    for (bean in adapter.data) {
                        if (bean.id == project.id) {
                            index = adapter.data.indexOf(bean)
                            break
                        }
                    }
                    if (index >= 0) {
                        adapter.setData(index, project)
                    }
                }
                else -> {

                }
            }
        } else {

            refreshLayout.setEnabled(false)

            // Paging is reset to page 1 so the next login loads from the first page.
            pageIndex = 1
            adapter.setNewInstance(null)
            recy.setPadding(0, 0, 0, 0)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_project_1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
