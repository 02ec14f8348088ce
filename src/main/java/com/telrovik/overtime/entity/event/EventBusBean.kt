package com.telrovik.overtime.entity.event

/** A coded EventBus message; 10000: the VIP retention offer was closed. */
class EventBusBean(val code: Int)
