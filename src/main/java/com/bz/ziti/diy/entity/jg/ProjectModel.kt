/*
 * Stores one project as a LitePal row that also serves as a multi-type list item. Phone, address
 * and pay rates are kept as strings, next to three boolean flags.
 */
package com.bz.ziti.diy.entity.jg

import com.chad.library.adapter.base.entity.MultiItemEntity
import org.litepal.crud.LitePalSupport
import java.io.Serializable

class ProjectModel : LitePalSupport(), Serializable, MultiItemEntity {
    var projectName: String? = null
    var createTime: String? = null
    var userName: String? = null
    var projectAddress: String? = null
    var priceg: String? = null
    var phone: String? = null
    var id: Long? = null
    var hoursg: String? = null
    var isdefault: Boolean = false  //是否是新增工地
    var select: Boolean = false
    var showPhone: Boolean = true
    var haveFinish: Boolean = false  //是否包含已完成状态

    /**
     * Maps isdefault to the item type: true gives 2 and false gives 1, so an adapter can show the
     * new-site entry with its own layout.
     */
    override fun getItemType(): Int {
        return if (isdefault) 2 else 1
    }
}
