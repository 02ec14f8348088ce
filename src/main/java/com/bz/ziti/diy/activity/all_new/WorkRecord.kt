package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.JgBean
import com.bz.ziti.diy.entity.MediaTypeModel
import com.bz.ziti.diy.entity.ProjectBean
import com.bz.ziti.diy.entity.ProjectResp
import com.bz.ziti.diy.util.oss.OssManager
import com.telrovik.overtime.App
import com.telrovik.overtime.manager.UserManager
import io.reactivex.rxjava3.core.Observable
import rxhttp.wrapper.param.RxHttp
import java.math.BigDecimal
import java.math.RoundingMode

// The work record (记工) shared by JiGongNewActivity and JiGongEditNewActivity: a JgBean holding the project's
// rates, the work type (1 点工, 2 包工, 3 短工), the day's work and the overtime.

/** Takes the project, and its rates, into the record: a record keeps the rates it was paid at. */
internal fun JgBean.setRates(p: ProjectBean) {
    projectId = p.id
    projectName = p.projectName
    priceg = p.priceg
    hoursg = p.hoursg
    overtimeType = p.overtimeType
    overtimeHoursg = p.overtimeHoursg
    overtimeHourPrice = p.overtimeHourPrice
    jobPriceg = p.jobPriceg
    jobHoursg = p.jobHoursg
    jobOvertimeHourPrice = p.jobOvertimeHourPrice
}

/** Takes the rates GjSetDialog set: its mode 1 sets the 点工 rates, mode 0 the 包工 rates. */
internal fun ProjectBean.takeRates(type: Int, bean: ProjectBean) {
    if (type == 1) {
        priceg = bean.priceg
        hoursg = bean.hoursg
        overtimeType = bean.overtimeType
        overtimeHoursg = bean.overtimeHoursg
        overtimeHourPrice = bean.overtimeHourPrice
    } else {
        jobPriceg = bean.jobPriceg
        jobHoursg = bean.jobHoursg
        jobOvertimeHourPrice = bean.jobOvertimeHourPrice
    }
}

/** The rates of the record's work type as the screens show them, or null while they are not set. */
internal fun JgBean.rateText(): String? = when {
    workType == 1 && !priceg.isNullOrEmpty() -> "1个工${hoursg}小时${priceg}元\n" +
        if (overtimeType == 2) "加班${overtimeHoursg}小时一个工" else "加班1小时${overtimeHourPrice}元"
    workType == 2 && jobPriceg.isNotEmpty() -> "1个工${jobHoursg}小时${jobPriceg}元\n加班1小时${jobOvertimeHourPrice}元"
    else -> null
}

/**
 * The wage of a 点工 or 包工 day: one 工 (workCountType "1"), half of one ("2") or workHourCount hours of the 工's
 * hours ("0"); plus overtime of overtimeWorkCount 工 (overtimeWorkType 2) or overtimeHourCount hours (1), paid by
 * the hour, or under the 点工 rule overtimeType 2 as overtimeHoursg hours to the 工.
 */
internal fun JgBean.wage(): String {
    val job = workType == 2
    val price = num(if (job) jobPriceg else priceg)
    var wage = when (workCountType) {
        "1" -> price
        "2" -> price.divide(BigDecimal(2))
        "0" -> perHour(price, if (job) jobHoursg else hoursg).multiply(num(workHourCount))
        else -> BigDecimal.ZERO
    }
    wage += when (overtimeWorkType) {
        2 -> price.multiply(num(overtimeWorkCount))
        1 -> num(overtimeHourCount).multiply(when {
            job -> num(jobOvertimeHourPrice)
            overtimeType == 2 -> perHour(price, overtimeHoursg)
            else -> num(overtimeHourPrice)
        })
        else -> BigDecimal.ZERO
    }
    return wage.setScale(2, RoundingMode.HALF_UP).toPlainString()
}

/** What the day's work and overtime show as, e.g. "1个工 加班2小时". */
internal fun JgBean.workText(): String = when (workCountType) {
    "1" -> "1个工"
    "2" -> "半个工"
    "0" -> "${workHourCount}小时"
    else -> ""
} + when (overtimeWorkType) {
    2 -> " 加班${overtimeWorkCount}个工"
    1 -> " 加班${overtimeHourCount}小时"
    else -> ""
}

/** Sends the record to api/recordWork/<path>: addRecordWorkData (one per date in workDate) or updateRecordWorkData. */
internal fun JgBean.send(path: String): Observable<ProjectResp> = RxHttp.postForm("api/recordWork/$path")
    .add("appid", "YOUR_APP_ID")
    .add("userId", UserManager.getInstance().userId)
    .add("recordWordDataId", id)
    .add("projectId", projectId)
    .add("projectName", projectName)
    .add("time", workDate)
    .add("workType", workType)
    .add("workCountType", workCountType)
    .add("workHourCount", workHourCount)
    .add("workWages", workWages)
    .add("priceg", priceg)
    .add("hoursg", hoursg)
    .add("overtimeType", overtimeType)
    .add("overtimeHoursg", overtimeHoursg)
    .add("overtimeHourPrice", overtimeHourPrice)
    .add("jobPriceg", jobPriceg)
    .add("jobHoursg", jobHoursg)
    .add("jobOvertimeHourPrice", jobOvertimeHourPrice)
    .add("overtimeWorkType", overtimeWorkType)
    .add("overtimeWorkCount", overtimeWorkCount)
    .add("overtimeHourCount", overtimeHourCount)
    .add("welfare", welfare)
    .add("welfarePrice", welfarePrice)
    .add("workImg", workImg)
    .add("remark", remark)
    .asClass(ProjectResp::class.java)

/** A refused request's tip: "修改失败，msg！", or "修改失败！" when the server gave no msg. */
internal fun failText(action: String, msg: String?) = action + if (msg.isNullOrEmpty()) "！" else "，$msg！"

/** The pictures uploaded for a save that failed are deleted again. */
internal fun dropUploads(uploaded: List<MediaTypeModel>?) {
    if (!uploaded.isNullOrEmpty()) {
        uploaded.forEach { App.getInstance().trackDeletedImage(it.imgUrl) }
        OssManager.getInstance().deleteObjects(uploaded.map { it.imgUrl })
    }
}

/** A count as the number pads take it: "0" while none is set. */
internal fun String?.orZero(): String = if (isNullOrEmpty()) "0" else this

private fun num(s: String?) = s?.toBigDecimalOrNull() ?: BigDecimal.ZERO

private fun perHour(price: BigDecimal, hours: String?) =
    if (num(hours).signum() == 0) BigDecimal.ZERO else price.divide(num(hours), 6, RoundingMode.HALF_UP)
