package com.bz.ziti.diy.entity

/**
 * Response carrying code, msg and a list of ProjectDayDataModel entries.
 */
class ProjectDayDataResp {
    var msg: String = ""
    var code:Int = -1
    var `object`:List<ProjectDayDataModel> = arrayListOf()
}
