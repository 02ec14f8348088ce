/*
 * Holds one row of project totals, keeping count and welfare as integers and every sum as a
 * string.
 */
package com.bz.ziti.diy.entity

class ProjectTotalModel {
    var count : Int = 0
    var hourSum : String = ""
    var welfare : Int = 0
    var welfareSum : String = ""
    var workCount : String = ""

    //-1    总计 0    基础工时 1    福利 2    税费扣除
    var workType : Int = -1
    var workWagesSum : String = ""
}
