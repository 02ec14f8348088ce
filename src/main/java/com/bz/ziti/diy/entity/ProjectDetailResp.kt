package com.bz.ziti.diy.entity

/**
 * Response carrying code, msg and a list of ProjectDetailModel groups.
 */
class ProjectDetailResp {
    var msg: String = ""
    var code:Int = -1
    var `object`:List<ProjectDetailModel> = arrayListOf()
}
