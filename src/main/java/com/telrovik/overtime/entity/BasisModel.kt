/*
 * Stores the monthly and the hourly wage as decimal strings in a LitePal table.
 */
package com.telrovik.overtime.entity

import org.litepal.crud.LitePalSupport

class BasisModel : LitePalSupport() {
    var id: Long = 1

    /**
     * 月工资
     */
    var monthWage = "0.00"

    /**
     * 一小时工资
     */
    var hoursWage = "0.00"


}
