/*
 * A LitePal row for one rest entry, filed under a yearMonth key, with overtime hours and rest
 * hours kept as strings.
 */
package com.telrovik.overtime.entity

import org.litepal.crud.LitePalSupport

/**
 * 休假表
 */
class RestModel : LitePalSupport() {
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
     * 休假时长
     */
    var restHours: String = ""

    /**
     * 备注
     */
    var note: String = ""


}
