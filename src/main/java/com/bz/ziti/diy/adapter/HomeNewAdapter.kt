/*
 * Renders one summary row per ProjectTotalModel, choosing title, description, amount and colour
 * from workType. Work-type rows (1, 2, 3 and any value outside -1..3) share one blue amount style.
 * Settled (0) rows are green and unsettled (-1) rows are red, and both show workWagesSum alone.
 */
package com.bz.ziti.diy.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bz.ziti.diy.entity.ProjectTotalModel
import com.bz.ziti.diy.util.BigDecimalUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrovik.overtime.R

class HomeNewAdapter :
    BaseQuickAdapter<ProjectTotalModel, BaseViewHolder>(R.layout.item_home_new) {

    override fun convert(holder: BaseViewHolder, item: ProjectTotalModel) {
        val tvTitle: TextView = holder.getView(R.id.tv_title)
        val tvDesc: TextView = holder.getView(R.id.tv_desc)
        val tvAmount: TextView = holder.getView(R.id.tv_amount)
        val ivRight: ImageView = holder.getView(R.id.icon_right)
        // Kotlin tests branches top to bottom, and the first branch takes every value outside
        // -1..3. For example, workType 7 shows 记小时 and workType 2 shows 包工. Every Int therefore
        // matches exactly one branch. Each branch sets all four views, so a recycled holder never
        // keeps text, colour or icon visibility from an earlier row.
        when (item.workType) {
            //记小时
            !in -1..3 -> {
                tvTitle.text = "记小时"
                // Each count is parsed as a double, and an empty, non-numeric or non-positive
                // value becomes 0.0, which drops its segment. For example, workCount "1.5" and
                // hourSum "0" give "上班：1.5个工", and both zero give just "上班：".
                tvDesc.text = "上班：${if ((item.workCount.toDoubleOrNull() ?: 0.0) > 0.0) item.workCount + "个工" else ""}${if ((item.hourSum.toDoubleOrNull() ?: 0.0) > 0.0) item.hourSum + "小时" else ""}"
                // The amount is BigDecimalUtils.add2 of workWagesSum and welfareSum with scale
                // argument 2. The settled and unsettled branches skip welfareSum.
                tvAmount.text = "${BigDecimalUtils.add2(item.workWagesSum, item.welfareSum, 2)}"
                tvAmount.setTextColor(Color.parseColor("#0285FE"))
                // The right arrow is hidden only here and in the unsettled branch.
                ivRight.visibility = View.GONE
            }
            //点工
            1 -> {
                tvTitle.text = "点工"
                tvDesc.text = "上班：${if ((item.workCount.toDoubleOrNull() ?: 0.0) > 0.0) item.workCount + "个工" else ""}${if ((item.hourSum.toDoubleOrNull() ?: 0.0) > 0.0) item.hourSum + "小时" else ""}"
                tvAmount.text = "${BigDecimalUtils.add2(item.workWagesSum, item.welfareSum, 2)}"
                tvAmount.setTextColor(Color.parseColor("#0285FE"))
                ivRight.visibility = View.VISIBLE
            }
            //包工
            2 -> {
                tvTitle.text = "包工"
                tvDesc.text = "上班：${if ((item.workCount.toDoubleOrNull() ?: 0.0) > 0.0) item.workCount + "个工" else ""}${if ((item.hourSum.toDoubleOrNull() ?: 0.0) > 0.0) item.hourSum + "小时" else ""}"
                tvAmount.text = "${BigDecimalUtils.add2(item.workWagesSum, item.welfareSum, 2)}"
                tvAmount.setTextColor(Color.parseColor("#0285FE"))
                ivRight.visibility = View.VISIBLE
            }
            //短工
            3 -> {
                tvTitle.text = "短工"
                // 短工 rows clear the description instead of showing work or hour counts.
                tvDesc.text = ""
                tvAmount.text = "${BigDecimalUtils.add2(item.workWagesSum, item.welfareSum, 2)}"
                tvAmount.setTextColor(Color.parseColor("#0285FE"))
                ivRight.visibility = View.VISIBLE
            }
            //已结
            0 -> {
                tvTitle.text = "已结"
                // The number of entries is shown with the 笔 suffix.
                tvDesc.text = "${item.count}笔"
                tvAmount.text = "${item.workWagesSum}"
                tvAmount.setTextColor(Color.parseColor("#26A653"))
                ivRight.visibility = View.VISIBLE
            }
            //未结
            -1 -> {
                tvTitle.text = "未结"
                tvDesc.text = ""
                tvAmount.text = "${item.workWagesSum}"
                tvAmount.setTextColor(Color.parseColor("#FF3333"))
                ivRight.visibility = View.GONE
            }
        }
    }
}
