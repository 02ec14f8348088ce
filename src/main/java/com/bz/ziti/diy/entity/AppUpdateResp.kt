/*
 * Response holder pairing a code and message with a non-null AppUpdateModel payload.
 */
package com.bz.ziti.diy.entity

class AppUpdateResp {
    var code = 0
    var msg: String = ""
    var obj: AppUpdateModel = AppUpdateModel()
}
