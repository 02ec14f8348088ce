package com.bz.ziti.diy.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

/**
 * The item type is isDefault, so default projects (1) and others (0) get separate types.
 */
class ProjectBean :MultiItemEntity,Serializable{
    var id:Int = 0
    var projectName:String = "" //工地工程 工程名字
    var projectAddress:String = "" //工地工程 工程地址
    var phone:String = "" //工地工程 电话
    var projectCharge:String = "" //工地工程 负责人
    var priceg:String = "" //计时
    var hoursg:String = "" //计时
    var overtimeHoursg:String = "" //计时
    var overtimeHourPrice:String = "" //计时
    var jobPriceg:String = "" //计件
    var jobHoursg:String = "" //计件
    var jobOvertimeHourPrice:String = "" //计件
    var isDefault:Int = 0 //1为默认
    var isFinish:Int = 0//1 已完工 0 未完工
    var createTime:String = ""
    var projectPriceTotal:String = ""//工程统计总金额
    var notSettlementTotal:String = ""//工程统计未结算金额

    var overtimeType = 0// 0 小时 1天
    override fun getItemType(): Int {
        return isDefault
    }

}
