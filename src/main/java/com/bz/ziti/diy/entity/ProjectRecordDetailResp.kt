/*
 * Wraps a record-detail reply with its message and code; `object` stays null until it is filled.
 */
package com.bz.ziti.diy.entity

class ProjectRecordDetailResp {
    var msg: String = ""
    var code: Int = 0
    var `object` : ProjectRecordDetailModel? = null
}
