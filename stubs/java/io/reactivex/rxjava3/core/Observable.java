/*
 * Stand-in for RxJava 3's Observable (io.reactivex.rxjava3:rxjava): a cold stream with the
 * operators the app uses.
 * Nothing runs until subscribe; a throwing callback turns into onError; disposing stops delivery.
 */
package io.reactivex.rxjava3.core;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each operator is an anonymous subclass that wraps the downstream observer in its own observer.
 * Unlike RxJava, nothing here calls the RxJavaPlugins assembly or subscribe hooks, fuses operators
 * or checks arguments for null when an operator is built.
 */
public abstract class Observable<T> implements ObservableSource<T> {

    protected abstract void subscribeActual(Observer<? super T> observer);

    @Override
    public final void subscribe(Observer<? super T> observer) {
        // A throwing subscribeActual is only reported to RxJavaPlugins.onError and then swallowed,
        // so the caller returns normally; RxJava instead reports it and then throws a
        // NullPointerException with the failure as its cause. A null observer is not rejected up
        // front either.
        try {
            subscribeActual(observer);
        } catch (Throwable e) {
            RxJavaPlugins.onError(e);
        }
    }

    // ---- sources

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                Emitter<T> emitter = new Emitter<>(observer);
                observer.onSubscribe(emitter);
                try {
                    source.subscribe(emitter);
                } catch (Throwable e) {
                    emitter.onError(e);
                }
            }
        };
    }

    @SafeVarargs
    public static <T> Observable<T> fromArray(T... items) {
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                Flag flag = new Flag();
                observer.onSubscribe(flag);
                for (int i = 0; i < items.length && !flag.isDisposed(); i++) {
                    if (items[i] == null) {
                        observer.onError(new NullPointerException("The element at index " + i + " is null"));
                        return;
                    }
                    observer.onNext(items[i]);
                }
                if (!flag.isDisposed()) {
                    observer.onComplete();
                }
            }
        };
    }

    public static <T> Observable<T> empty() {
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                observer.onSubscribe(new Flag());
                observer.onComplete();
            }
        };
    }

    // ---- operators

    /** flatMap: every inner source is subscribed at once; items arrive as the inners emit them. */
    public final <R> Observable<R> flatMap(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        Observable<T> source = this;
        return new Observable<R>() {
            @Override
            protected void subscribeActual(Observer<? super R> observer) {
                source.subscribe(new MergeObserver<T, R>(observer, mapper));
            }
        };
    }

    /** Runs the inner sources one after another (not eagerly), so the output keeps the source order. */
    public final <R> Observable<R> concatMapEager(
            Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        Observable<T> source = this;
        return new Observable<R>() {
            @Override
            protected void subscribeActual(Observer<? super R> observer) {
                source.subscribe(new ConcatObserver<T, R>(observer, mapper));
            }
        };
    }

    public final Observable<T> observeOn(Scheduler scheduler) {
        Observable<T> source = this;
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(new ObserveOnObserver<T>(observer, scheduler));
            }
        };
    }

    public final Observable<T> onErrorReturn(Function<? super Throwable, ? extends T> itemSupplier) {
        Observable<T> source = this;
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                    }

                    @Override
                    public void onNext(T t) {
                        observer.onNext(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        T value;
                        try {
                            value = itemSupplier.apply(e);
                        } catch (Throwable ex) {
                            // When the supplier throws, downstream receives the supplier's
                            // exception with the original error attached as suppressed; RxJava
                            // instead delivers a CompositeException holding both.
                            ex.addSuppressed(e);
                            observer.onError(ex);
                            return;
                        }
                        if (value == null) {
                            observer.onError(new NullPointerException("The itemSupplier returned a null value"));
                            return;
                        }
                        observer.onNext(value);
                        observer.onComplete();
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
            }
        };
    }

    public final Observable<T> onErrorResumeNext(
            Function<? super Throwable, ? extends ObservableSource<? extends T>> fallbackSupplier) {
        Observable<T> source = this;
        return new Observable<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(new ResumeObserver<T>(observer, fallbackSupplier));
            }
        };
    }

    public final <R> R to(ObservableConverter<T, ? extends R> converter) {
        return converter.apply(this);
    }

    // ---- subscribing with callbacks

    public final Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, null, null);
    }

    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError, null);
    }

    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
                                      Action onComplete) {
        // Neither consumer is checked for null here, whereas RxJava throws a NullPointerException
        // at subscribe. With a null onNext, the first item makes accept throw inside
        // LambdaObserver.onNext, which disposes upstream and routes that exception to onError.
        LambdaObserver<T> observer = new LambdaObserver<>(onNext, onError, onComplete);
        subscribe(observer);
        return observer;
    }

    // ---- internals

    /** A disposable that is only a flag. */
    static final class Flag implements Disposable {
        private volatile boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /** The emitter handed to create's source. Signals after a terminal event or disposal are dropped. */
    static final class Emitter<T> implements ObservableEmitter<T>, Disposable {
        private final Observer<? super T> downstream;
        private volatile boolean disposed;

        Emitter(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onNext(T value) {
            if (value == null) {
                onError(new NullPointerException("onNext called with a null value."));
                return;
            }
            if (!disposed) {
                downstream.onNext(value);
            }
        }

        @Override
        public void onError(Throwable error) {
            if (error == null) {
                error = new NullPointerException("onError called with a null Throwable.");
            }
            if (disposed) {
                RxJavaPlugins.onError(error);
                return;
            }
            disposed = true;
            downstream.onError(error);
        }

        @Override
        public void onComplete() {
            if (!disposed) {
                disposed = true;
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /** Calls the consumers; a throwing onNext cancels upstream and goes to onError. */
    static final class LambdaObserver<T> implements Observer<T>, Disposable {
        private final Consumer<? super T> onNext;
        private final Consumer<? super Throwable> onError;
        private final Action onComplete;
        private volatile Disposable upstream;
        private volatile boolean done;
        private volatile boolean disposed;

        LambdaObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
            this.onNext = onNext;
            this.onError = onError;
            this.onComplete = onComplete;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            if (disposed) {
                d.dispose();
            }
        }

        @Override
        public void onNext(T t) {
            if (done || disposed) {
                return;
            }
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                Disposable u = upstream;
                if (u != null) {
                    u.dispose();
                }
                onError(e);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done || disposed) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            if (onError == null) {
                // A missing handler is reported as a plain RuntimeException wrapping the error;
                // RxJava reports an OnErrorNotImplementedException instead.
                RxJavaPlugins.onError(new RuntimeException("The subscriber has no onError handler", e));
                return;
            }
            try {
                onError.accept(e);
            } catch (Throwable ex) {
                // A throwing onError consumer is reported with the original error as suppressed;
                // RxJava reports a CompositeException of both.
                ex.addSuppressed(e);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onComplete() {
            if (done || disposed) {
                return;
            }
            done = true;
            if (onComplete != null) {
                try {
                    onComplete.run();
                } catch (Throwable e) {
                    RxJavaPlugins.onError(e);
                }
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            Disposable u = upstream;
            if (u != null) {
                u.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed || done;
        }
    }

    /** flatMap: subscribes each inner at once and serializes their items downstream. */
    static final class MergeObserver<T, R> implements Observer<T>, Disposable {
        private final Observer<? super R> downstream;
        private final Function<? super T, ? extends ObservableSource<? extends R>> mapper;
        private final Set<Disposable> inners = ConcurrentHashMap.newKeySet();
        private final AtomicInteger active = new AtomicInteger(1);
        private volatile Disposable upstream;
        private boolean terminated;
        private volatile boolean disposed;

        MergeObserver(Observer<? super R> downstream,
                      Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            if (disposed) {
                return;
            }
            ObservableSource<? extends R> inner;
            try {
                inner = mapper.apply(t);
                if (inner == null) {
                    throw new NullPointerException("The mapper returned a null ObservableSource");
                }
            } catch (Throwable e) {
                upstream.dispose();
                onError(e);
                return;
            }
            active.incrementAndGet();
            inner.subscribe(new Inner());
        }

        @Override
        public void onError(Throwable e) {
            synchronized (this) {
                if (terminated) {
                    RxJavaPlugins.onError(e);
                    return;
                }
                terminated = true;
            }
            cancelAll();
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            oneDone();
        }

        private void oneDone() {
            if (active.decrementAndGet() == 0) {
                synchronized (this) {
                    if (terminated) {
                        return;
                    }
                    terminated = true;
                }
                downstream.onComplete();
            }
        }

        private synchronized void emit(R value) {
            if (!terminated) {
                downstream.onNext(value);
            }
        }

        private void cancelAll() {
            disposed = true;
            Disposable u = upstream;
            if (u != null) {
                u.dispose();
            }
            for (Disposable d : inners) {
                d.dispose();
            }
        }

        @Override
        public void dispose() {
            synchronized (this) {
                terminated = true;
            }
            cancelAll();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        final class Inner implements Observer<R> {
            private Disposable self;

            @Override
            public void onSubscribe(Disposable d) {
                self = d;
                inners.add(d);
                if (disposed) {
                    d.dispose();
                }
            }

            @Override
            public void onNext(R r) {
                emit(r);
            }

            @Override
            public void onError(Throwable e) {
                inners.remove(self);
                MergeObserver.this.onError(e);
            }

            @Override
            public void onComplete() {
                inners.remove(self);
                oneDone();
            }
        }
    }

    /** concatMap: one inner at a time, in source order. */
    static final class ConcatObserver<T, R> implements Observer<T>, Disposable {
        private final Observer<? super R> downstream;
        private final Function<? super T, ? extends ObservableSource<? extends R>> mapper;
        private final Queue<T> queue = new ConcurrentLinkedQueue<>();
        private final AtomicInteger wip = new AtomicInteger();
        private volatile Disposable upstream;
        private volatile Disposable inner;
        private volatile boolean done;
        private volatile boolean active;
        private volatile boolean terminated;

        ConcatObserver(Observer<? super R> downstream,
                       Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            if (!done && !terminated) {
                queue.offer(t);
                drain();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (!terminate()) {
                RxJavaPlugins.onError(e);
                return;
            }
            cancelAll();
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        private synchronized boolean terminate() {
            if (terminated) {
                return false;
            }
            terminated = true;
            return true;
        }

        private void drain() {
            if (wip.getAndIncrement() != 0) {
                return;
            }
            int missed = 1;
            for (;;) {
                while (!active && !terminated) {
                    boolean d = done;
                    T t = queue.poll();
                    if (t == null) {
                        if (d && terminate()) {
                            downstream.onComplete();
                        }
                        break;
                    }
                    ObservableSource<? extends R> source;
                    try {
                        source = mapper.apply(t);
                        if (source == null) {
                            throw new NullPointerException("The mapper returned a null ObservableSource");
                        }
                    } catch (Throwable e) {
                        onError(e);
                        break;
                    }
                    active = true;
                    source.subscribe(new Inner());
                }
                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }

        private void cancelAll() {
            queue.clear();
            Disposable u = upstream;
            if (u != null) {
                u.dispose();
            }
            Disposable i = inner;
            if (i != null) {
                i.dispose();
            }
        }

        @Override
        public void dispose() {
            terminate();
            cancelAll();
        }

        @Override
        public boolean isDisposed() {
            return terminated;
        }

        final class Inner implements Observer<R> {
            @Override
            public void onSubscribe(Disposable d) {
                inner = d;
                if (terminated) {
                    d.dispose();
                }
            }

            @Override
            public void onNext(R r) {
                if (!terminated) {
                    downstream.onNext(r);
                }
            }

            @Override
            public void onError(Throwable e) {
                ConcatObserver.this.onError(e);
            }

            @Override
            public void onComplete() {
                active = false;
                drain();
            }
        }
    }

    /** observeOn: queues the signals and replays them in order on the scheduler. */
    static final class ObserveOnObserver<T> implements Observer<T>, Disposable, Runnable {
        private final Observer<? super T> downstream;
        private final Scheduler scheduler;
        private final Queue<T> queue = new ConcurrentLinkedQueue<>();
        private final AtomicInteger wip = new AtomicInteger();
        private volatile Disposable upstream;
        private volatile boolean done;
        private volatile Throwable error;
        private volatile boolean disposed;

        ObserveOnObserver(Observer<? super T> downstream, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            if (!done) {
                queue.offer(t);
                schedule();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            error = e;
            done = true;
            schedule();
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                schedule();
            }
        }

        private void schedule() {
            if (wip.getAndIncrement() == 0) {
                scheduler.scheduleDirect(this);
            }
        }

        @Override
        public void run() {
            int missed = 1;
            for (;;) {
                for (;;) {
                    if (disposed) {
                        queue.clear();
                        return;
                    }
                    boolean d = done;
                    Throwable e = error;
                    if (d && e != null) {
                        // like RxJava without delayError: the error overtakes queued items
                        disposed = true;
                        queue.clear();
                        downstream.onError(e);
                        return;
                    }
                    T v = queue.poll();
                    if (v == null) {
                        if (d) {
                            disposed = true;
                            downstream.onComplete();
                            return;
                        }
                        break;
                    }
                    downstream.onNext(v);
                }
                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            Disposable u = upstream;
            if (u != null) {
                u.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /** onErrorResumeNext: on the first error, switches to the fallback source. */
    static final class ResumeObserver<T> implements Observer<T>, Disposable {
        private final Observer<? super T> downstream;
        private final Function<? super Throwable, ? extends ObservableSource<? extends T>> fallbackSupplier;
        private volatile Disposable current;
        private volatile boolean disposed;
        private boolean started;
        private boolean resumed;

        ResumeObserver(Observer<? super T> downstream,
                       Function<? super Throwable, ? extends ObservableSource<? extends T>> fallbackSupplier) {
            this.downstream = downstream;
            this.fallbackSupplier = fallbackSupplier;
        }

        @Override
        public void onSubscribe(Disposable d) {
            current = d;
            if (disposed) {
                d.dispose();
            }
            if (!started) {
                started = true;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (!disposed) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (resumed) {
                downstream.onError(e);
                return;
            }
            resumed = true;
            ObservableSource<? extends T> fallback;
            try {
                fallback = fallbackSupplier.apply(e);
                if (fallback == null) {
                    throw new NullPointerException("The fallbackSupplier returned a null ObservableSource");
                }
            } catch (Throwable ex) {
                // As in onErrorReturn, a throwing or null-returning fallbackSupplier yields its
                // own exception with the first error suppressed, where RxJava delivers a
                // CompositeException of the two.
                ex.addSuppressed(e);
                downstream.onError(ex);
                return;
            }
            fallback.subscribe(this);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            disposed = true;
            Disposable d = current;
            if (d != null) {
                d.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
