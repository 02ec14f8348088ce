/* Stand-in for RxJava 3's Scheduler (io.reactivex.rxjava3:rxjava): runs tasks on some thread. */
package io.reactivex.rxjava3.core;

import io.reactivex.rxjava3.disposables.Disposable;

public abstract class Scheduler {
    /** Runs the task later on this scheduler's thread(s); disposing the result cancels it if not yet run. */
    public abstract Disposable scheduleDirect(Runnable run);
}
