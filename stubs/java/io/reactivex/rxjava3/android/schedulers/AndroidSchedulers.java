/*
 * Stand-in for RxAndroid 3's AndroidSchedulers (io.reactivex.rxjava3:rxandroid): mainThread() runs
 * tasks on the main Looper. It always posts, even when already on the main thread, so work given to
 * observeOn(mainThread()) runs after the current main-thread task (Robolectric: when the test idles
 * the main Looper).
 */
package io.reactivex.rxjava3.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class AndroidSchedulers {
    private static final Scheduler MAIN = new MainScheduler();

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }

    private static final class MainScheduler extends Scheduler {
        @Override
        public Disposable scheduleDirect(Runnable run) {
            // The Looper is looked up on each call: Robolectric may replace it between tests.
            Handler handler = new Handler(Looper.getMainLooper());
            MainTask task = new MainTask(handler, run);
            handler.post(task);
            return task;
        }
    }

    private static final class MainTask implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable run;
        private volatile boolean disposed;

        MainTask(Handler handler, Runnable run) {
            this.handler = handler;
            this.run = run;
        }

        @Override
        public void run() {
            if (disposed) {
                return;
            }
            try {
                run.run();
            } catch (Throwable e) {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            handler.removeCallbacks(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
