package com.telrovik.overtime.entity

/** Posted when an overtime record was saved or deleted, so the screens that list records reload. */
class RefreshOvertimeRecordEvent

/** Posted when an hourly-work record was saved or deleted. */
class RefreshHourlyWorkRecordEvent

/** Posted when a rest record was saved or deleted. */
class RefreshRestRecordEvent
