package com.bz.ziti.diy.entity

/**
 * Response with code, msg and a ProjectBean list; the field name object needs backticks because it
 * is a Kotlin keyword.
 */
class ProjectAllResp {
    var msg: String = ""
    var code:Int = -1
    var `object`:List<ProjectBean> = arrayListOf()
}
