/*
 * Serializable record of one work entry, linked to a project by projectId, with its date split
 * into year, month and day fields and most amounts kept as nullable strings.
 */
package com.bz.ziti.diy.entity

import java.io.Serializable

class JgBean :Serializable{
    var id = 0
    var projectId:Int = 0
    var jgType = 0
    /**
     * Defaults to -2, unlike workType in ProjectDayDataModel, which starts at -1.
     */
    var workType:Int = -2
    var workCountType:String? = ""
    var workHourCount:String? = ""
    var workWages:String? = ""
    var priceg:String? = ""
    var hoursg:String? = ""
    var overtimeHoursg:String = ""
    var overtimeWorkCount:String? = ""
    var overtimeHourPrice:String? = ""
    var overtimeHourCount:String? = ""
    var jobPriceg:String = ""
    var jobHoursg:String = ""
    var jobOvertimeHourPrice:String = ""
    var workImg:String? = ""
    var remark:String? = ""
    var createTime:String? = ""
    var workDate:String? = ""
    var workYear:Int = 0
    var workMonth:Int = 0
    var workDay:Int = 0
    var projectName:String? = ""

    var welfare = 0
    /**
     * Starts as the string "0" rather than empty, so it reads as a zero amount.
     */
    var welfarePrice = "0"
    var overtimeWorkType = 0
    var overtimeType = 0
    var isDelete = 0 // 0 正常 1已删除
}
