package com.bz.ziti.diy.entity

/**
 * Groups JgBean entries under one dateStr label; the list starts empty.
 */
class ProjectDetailModel {
    var dateStr = ""
    var workData:List<JgBean> = arrayListOf()
}
