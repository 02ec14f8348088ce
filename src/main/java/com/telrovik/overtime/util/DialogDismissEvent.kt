package com.telrovik.overtime.util

/** Asks the screens showing a VIP offer to close. */
class DialogDismissEvent
