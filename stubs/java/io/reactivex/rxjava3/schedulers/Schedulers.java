/* Stand-in for RxJava 3's Schedulers (io.reactivex.rxjava3:rxjava): io() runs tasks on a pool of background threads. */
package io.reactivex.rxjava3.schedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Only io() is offered here; RxJava's Schedulers also has computation(), single(), newThread() and
 * trampoline().
 */
public final class Schedulers {
    private static final Scheduler IO = new PoolScheduler();

    private Schedulers() {
    }

    public static Scheduler io() {
        return IO;
    }

    private static final class PoolScheduler extends Scheduler {
        private final AtomicInteger count = new AtomicInteger();
        private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "RxCachedThreadScheduler-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });

        @Override
        public Disposable scheduleDirect(Runnable run) {
            Future<?> future = pool.submit(() -> {
                try {
                    run.run();
                } catch (Throwable e) {
                    RxJavaPlugins.onError(e);
                }
            });
            return new Disposable() {
                @Override
                public void dispose() {
                    future.cancel(false);
                }

                @Override
                public boolean isDisposed() {
                    return future.isCancelled();
                }
            };
        }
    }
}
