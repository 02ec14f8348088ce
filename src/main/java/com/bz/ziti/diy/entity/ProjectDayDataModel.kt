package com.bz.ziti.diy.entity

/**
 * Day-keyed record with count and sum fields as strings; workType defaults to -1.
 */
class ProjectDayDataModel {
    var workType = -1
    var workCount = ""
    var hourSum = ""
    var overtimeHourSum = ""
    var workWagesSum = ""
    var workYear = 0
    var workMonth = 0
    var workDay = 0

    var welfare = 0
    var welfarePrice = "0"
}
