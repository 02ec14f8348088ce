/*
 * Stores one work-hours record as a LitePal row, tied to a project through projectId and
 * projectName. The date is split into year, month, day and week numbers, while times, pay rates
 * and totals are kept as strings. Serializable lets a whole record be passed between components.
 */
package com.bz.ziti.diy.entity.jg

import org.litepal.crud.LitePalSupport
import java.io.Serializable

class JgModel : LitePalSupport(), Serializable {
    /**
     * Every field is nullable, so an unsaved record can be filled one field at a time.
     */
    var id: Long? = null
    var smonth: Int? = null//当前月份
    var sday: Int? = null//当前日期
    var syear: Int? = null//当前年份
    var sweek: Int? = null//当前星期
    var worktimes: String? = null//加班时长
    var worktime: String? = null//开始和结束时间
    var projecthoursg: String? = null//时薪
    var projectpriceg: String? = null//日薪
    var remark: String? = null//备注
    var files: String? = null//图片地址
    var jgType:String? = null//工时类别
    var workg:String? = null
    var projectId: Long? = null
    var createTime : Long? = null
    var totalPrice : String? = null
    var projectName:String?=null
}
