package com.telrovik.overtime.entity.event

/** A coded EventBus message; 10000: the VIP retention offer was closed; 10086: the work-book's records or projects changed. */
class EventBusBean(val code: Int) {
    /** The work-book's name for the code. */
    val tag: Int get() = code
}
