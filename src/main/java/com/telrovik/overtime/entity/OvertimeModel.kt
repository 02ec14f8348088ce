/*
 * A LitePal row for one overtime entry, filed under a yearMonth key, with hours and pay multiplier
 * kept as numeric strings.
 */
package com.telrovik.overtime.entity

import org.litepal.crud.LitePalSupport

/**
 * 加班表
 */
class OvertimeModel : LitePalSupport() {
    var id: Long = 1

    /**
     * 本次记录的时间
     */
    var date: Long = 0

    /**
     * 日期
     */
    var yearMonth = ""

    /**
     * 加班时长
     */
    var overtimeHours: String = ""

    /**
     * 加班系数
     */
    var multiple: String = ""

    /**
     * 备注
     */
    var note: String = ""


}
