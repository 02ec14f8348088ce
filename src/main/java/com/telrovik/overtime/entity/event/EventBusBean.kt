package com.telrovik.overtime.entity.event

/**
 * A coded EventBus message; 10000: the VIP retention offer was closed; 10086: the work-book's records or projects
 * changed; the server work-book also sends 11000 (a project changed, removed when object2 is set), 11002 (records
 * of project object1 changed, the record in object2) and 11003 (a project's rates changed).
 */
class EventBusBean(val code: Int, val position: Int = 0, val object1: Any? = null, val object2: Any? = null) {
    constructor(code: Int, object1: Any?, object2: Any? = null) : this(code, 0, object1, object2)

    /** The work-book's name for the code. */
    val tag: Int get() = code
}
