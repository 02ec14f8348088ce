/*
 * Wraps one selected project, which starts as a new empty ProjectBean rather than null.
 */
package com.bz.ziti.diy.entity

class SelectProjectResp {
    var code : Int = -1
    var `object` : ProjectBean = ProjectBean()
    var msg: String = ""
}
