package com.telrovik.overtime.entity

/** Posted when the wage setting changed, so the screens that show pay reload. */
class RefreshWageEvent
