/*
 * Wraps a list of ProjectTotalModel rows; the list starts empty rather than null.
 */
package com.bz.ziti.diy.entity

class ProjectTotalResp {
    var code : Int = -1
    var `object` : MutableList<ProjectTotalModel> = ArrayList()
    var msg : String = ""
}
