package com.telrovik.overtime.entity.event

/** An EventBus message told apart by its tag (10086: the work-book's records or projects changed). */
class EventBusBean(val tag: Int)
