/*
 * Mutable holder for update details; strings default to empty and isRenew to 1.
 */
package com.bz.ziti.diy.entity

class AppUpdateModel {
    var appName: String = ""
    var apkUrl: String = ""
    var renewContent: String = ""
    var versionName: String = ""
    var isRenew = 1
}
