/*
 * Stand-in for EventBus (org.greenrobot:eventbus): register() finds the public one-argument
 * @Subscribe methods of the subscriber's class and superclasses; post() calls each one whose
 * parameter type the event is an instance of, on the thread its ThreadMode asks for.
 * A subscriber exception is logged, as the real bus does by default.
 */
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * No sticky events, priorities or cancelEventDelivery here; delivery follows registration order
 * only.
 */
public class EventBus {
    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    /** In registration order, which is the order post() delivers in. */
    private final List<Subscription> subscriptions = new ArrayList<>();
    private final ExecutorService background = Executors.newSingleThreadExecutor(daemon("EventBus-background"));
    private final ExecutorService async = Executors.newCachedThreadPool(daemon("EventBus-async"));

    EventBus() {
    }

    /** The one default bus. */
    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Subscription> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> cls = subscriber.getClass(); cls != null && !isSystemClass(cls); cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                Subscribe annotation = method.getAnnotation(Subscribe.class);
                int modifiers = method.getModifiers();
                if (annotation == null || !Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)
                        || method.getParameterCount() != 1) {
                    continue;
                }
                // an overriding method in a subclass wins over the one it overrides
                if (seen.add(method.getName() + "(" + method.getParameterTypes()[0].getName() + ")")) {
                    method.setAccessible(true);
                    found.add(new Subscription(subscriber, method, annotation.threadMode()));
                }
            }
        }
        // A subscriber with no @Subscribe methods, or one already registered, is silently skipped
        // here, whereas EventBus throws an EventBusException in both cases.
        synchronized (this) {
            if (!isRegistered(subscriber)) {
                subscriptions.addAll(found);
            }
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    public synchronized void unregister(Object subscriber) {
        for (Iterator<Subscription> it = subscriptions.iterator(); it.hasNext(); ) {
            Subscription s = it.next();
            if (s.subscriber == subscriber) {
                s.active = false;
                it.remove();
            }
        }
    }

    /**
     * Unlike EventBus, a post() made from inside a subscriber is delivered at once rather than
     * queued behind the current event, and an event without subscribers posts no
     * NoSubscriberEvent.
     */
    public void post(Object event) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.eventType().isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (Subscription s : targets) {
            switch (s.threadMode) {
                case MAIN:
                    if (onMain) {
                        invoke(s, event);
                    } else {
                        new Handler(Looper.getMainLooper()).post(() -> invoke(s, event));
                    }
                    break;
                case BACKGROUND:
                    if (onMain) {
                        background.execute(() -> invoke(s, event));
                    } else {
                        invoke(s, event);
                    }
                    break;
                case ASYNC:
                    async.execute(() -> invoke(s, event));
                    break;
                default:
                    invoke(s, event);
                    break;
            }
        }
    }

    private static void invoke(Subscription s, Object event) {
        if (!s.active) {
            return;
        }
        try {
            s.method.invoke(s.subscriber, event);
        } catch (InvocationTargetException e) {
            // EventBus by default also posts a SubscriberExceptionEvent here, while this stub only
            // logs.
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + s.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isSystemClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.") || name.startsWith("kotlin.");
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final ThreadMode threadMode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, ThreadMode threadMode) {
            this.subscriber = subscriber;
            this.method = method;
            this.threadMode = threadMode;
        }

        Class<?> eventType() {
            return method.getParameterTypes()[0];
        }
    }
}
