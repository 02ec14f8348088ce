package com.telrovik.overtime.ad;

/**
 * Posted when an ad closed, failed or was not needed, so the screen that asked for it goes on.
 */
public class AdCloseEvent {
}
