/*
 * A LitePal row for one hourly-work entry: its time, yearMonth key, hours, hourly pay, total for
 * the entry and a note, all kept as strings except the time.
 */
package com.telrovik.overtime.entity

import org.litepal.crud.LitePalSupport

/**
 * 点工表
 */
class HourlyWorkModel : LitePalSupport() {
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
     * 工作时长
     */
    var overtimeHours: String = ""

    /**
     * 工作所得
     */
    var hoursWage: String = ""

    /**
     * 当次所得
     */
    var totalWage: String = ""

    /**
     * 备注
     */
    var note: String = ""


}
