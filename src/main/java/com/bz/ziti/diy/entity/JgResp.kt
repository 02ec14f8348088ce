/*
 * Paged list response: count and pageCount alongside code, msg and the JgBean items.
 */
package com.bz.ziti.diy.entity

class JgResp {
    var count = 0
    var pageCount = 0
    var code: Int = -1
    var msg: String = ""
    var data: List<JgBean> = arrayListOf()
}
