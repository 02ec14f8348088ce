/* Stand-in for EventBus's ThreadMode (org.greenrobot:eventbus): the thread a @Subscribe method runs on. */
package org.greenrobot.eventbus;

public enum ThreadMode {
    /** On the posting thread. */
    POSTING,
    /** On the main thread: directly if posted there, else queued to the main Looper. */
    MAIN,
    /** Off the main thread: directly if posted off it, else on one background thread. */
    BACKGROUND,
    /** Always on a separate pool thread. */
    ASYNC
}
