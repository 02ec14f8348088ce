/*
 * Reads the project from the launch intent, then pulls its records 20 at a time into
 * RecordAdapter, replacing the list on a refresh and appending on load-more. page is shared by the
 * refresh, load-more and event paths: each resets or reuses it before load(), and load() moves it
 * on only after a non-empty page. A tap routes the record by workType, and an EventBus tag 11002
 * reloads from the first page.
 */
package com.bz.ziti.diy.activity.all_new

import android.content.Context
import com.bz.ziti.diy.entity.JgBean
import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.entity.ProjectRecordDetailResp
import com.bz.ziti.diy.util.click.click
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rxjava.rxlife.RxLife
import com.telrovik.overtime.R
import com.telrovik.overtime.ad.AdActivity
import com.telrovik.overtime.entity.event.EventBusBean
import com.telrovik.overtime.manager.UserManager
import kotlinx.android.synthetic.main.activity_project_record_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/**
 * A project's records, newest first and paged, under its total wage and what is not settled yet. A settlement
 * opens EditJjsActivity, a work record JiGongEditNewActivity.
 */
class ProjectRecordDetailActivity : AdActivity() {
    private lateinit var project: ProjectBean
    private val adapter = RecordAdapter()
    private var page = 1

    override fun getLayoutId() = R.layout.activity_project_record_detail

    override fun init() {
        // The key must match the one Launcher.start writes; a missing extra makes this cast fail.
        project = intent.getSerializableExtra("project") as ProjectBean
        topBar.setTitle(project.projectName)
        topBar.addLeftBackImageButton().click { finish() }
        adapter.setOnItemClickListener { _, _, position ->
            val record = adapter.getItem(position)
            // workType 0 is a settlement and has its own editor; every other type opens the
            // work-record editor.
            if (record.workType == 0) {
                EditJjsActivity.start(this, project, record)
            } else {
                JiGongEditNewActivity.start(this, project, record)
            }
        }
        recy.adapter = adapter
        refreshLayout.setOnRefreshListener {
            page = 1
            load()
        }
        refreshLayout.setOnLoadMoreListener { load() }
        // autoRefresh fires the refresh listener, so the first page loads through the same reset
        // path.
        refreshLayout.autoRefresh()
    }

    private fun load() {
        RxHttp.postForm("api/recordWork/getProjectRecordDetail")
            .add("appid", "YOUR_APP_ID")
            .add("userId", UserManager.getInstance().userId)
            .add("projectId", project.id)
            .add("page", page)
            .add("limit", 20)
            .asClass(ProjectRecordDetailResp::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ resp ->
                refreshLayout.finishRefresh()
                // Both are finished because either the refresh or the load-more may have started
                // this request.
                refreshLayout.finishLoadMore()
                val detail = resp.`object`
                if (resp.code == 200 && detail != null) {
                    mtv_total.contentText = "￥" + detail.projectPriceTotal
                    mtv_no_pay.contentText = "￥" + detail.notSettlementTotal
                    if (page == 1) adapter.setNewInstance(detail.recordWorkDataDayVos) else adapter.addData(detail.recordWorkDataDayVos)
                    // An empty page leaves page as it is, so the next load-more asks for the same
                    // page again.
                    if (detail.recordWorkDataDayVos.isNotEmpty()) page++
                } else {
                    // failText turns a refused answer into "记录获取失败，msg！", or "记录获取失败！" when there
                    // is no msg.
                    showTip(recy, failText("记录获取失败", resp.msg))
                }
            }, {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                showTip(recy, "记录获取失败！！！")
            })
    }

    /** A record was added, changed, moved or deleted (11002): the list starts again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordsChanged(event: EventBusBean) {
        if (event.tag == 11002) {
            page = 1
            load()
        }
    }

    class RecordAdapter : BaseQuickAdapter<JgBean, BaseViewHolder>(R.layout.item_project_record_detail) {
        override fun convert(holder: BaseViewHolder, item: JgBean) {
            val settlement = item.workType == 0
            holder.setText(R.id.tv_date, item.workDate)
            // Indexed by workType: 0 结算, 1 点工, 2 包工, 3 短工; any other value, such as 4 or -1, shows
            // 记工.
            holder.setText(R.id.tv_type, listOf("结算", "点工", "包工", "短工").getOrElse(item.workType) { "记工" })
            holder.setText(R.id.tv_work, if (settlement) item.remark else item.workText())
            // A settlement's amount is shown negative: workWages 300 gives "-￥300", while a work
            // day gives "￥300".
            holder.setText(R.id.tv_amount, (if (settlement) "-￥" else "￥") + item.workWages)
        }
    }

    companion object Launcher {
        fun start(context: Context, project: ProjectBean) {
            context.startActivity<ProjectRecordDetailActivity>("project" to project)
        }
    }
}
