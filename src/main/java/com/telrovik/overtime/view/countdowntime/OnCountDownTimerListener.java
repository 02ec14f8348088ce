package com.telrovik.overtime.view.countdowntime;

/** Told when a countdown reaches zero. */
public interface OnCountDownTimerListener {
    void onFinish();
}
