/*
 * Serializable id and title record; the no-argument constructor gives id 0 and an empty title.
 */
package com.bz.ziti.diy.entity

import java.io.Serializable

class CommonModel(var id:Int, var title:String, var content:String = "", var isSelect:Boolean = false): Serializable {
    constructor() : this(0, "")
}
