/*
 * Carries a project's record detail: paging counts, price totals kept as strings, work dates and
 * per-day JgBean entries.
 */
package com.bz.ziti.diy.entity

class ProjectRecordDetailModel {
    var dataTotal : Int = 0
    var pageCount : Int = 0
    var projectPriceTotal : String = ""

    var notSettlementTotal : String = ""

    var projectWorkDateList : MutableList<String> = ArrayList()

    var recordWorkDataDayVos : MutableList<JgBean> = ArrayList()
}
