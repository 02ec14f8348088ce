/*
 * Wraps the switch settings reply; data starts as a default SwitchSetData, so it is not null.
 */
package com.bz.ziti.diy.entity

class SwitchSetModel {
    var code: Int = 0
    var msg: String = ""
    var data = SwitchSetData()
}
