package com.telrovik.overtime.util;

/** EventBus event: a showing dialog that subscribes to it (HomeDialog) closes. */
public class DialogDismissEvent {
}
