/*
 * Wraps a page of ProjectBean entries with its counts; code starts at -1 until it is filled.
 */
package com.bz.ziti.diy.entity

class ProjectResp {
    var code : Int = -1
    var count : Int = 0
    var data : MutableList<ProjectBean> = ArrayList()
    var msg : String = ""
    var pageCount : Int = 0
}
