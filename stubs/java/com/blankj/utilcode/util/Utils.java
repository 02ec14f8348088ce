/* Part of the AndroidUtilCode stand-in (com.blankj:utilcode): the app context and the live activities. */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app is taken from ActivityThread.currentApplication(). Activities are tracked by lifecycle
 * callbacks registered on first use; those created before that are found in ActivityThread's
 * activity records, which is also how the real library falls back.
 */
final class Utils {
    private static Application app;
    private static final List<Activity> TRACKED = new ArrayList<>();

    private Utils() {
    }

    /**
     * Unlike AndroidUtilCode there is no init(Application): the app comes only from
     * ActivityThread, and a different app reported there replaces the kept one and restarts
     * tracking.
     */
    static synchronized Application getApp() {
        Application current = currentApplication();
        if (current != null && current != app) {
            app = current;
            TRACKED.clear();
            current.registerActivityLifecycleCallbacks(new Callbacks());
        }
        if (app == null) {
            throw new IllegalStateException("no Application yet");
        }
        return app;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** Live activities, oldest first, the last resumed one last. */
    static synchronized List<Activity> activities() {
        getApp();
        List<Activity> out = new ArrayList<>();
        List<Activity> resumed = new ArrayList<>();
        for (Object record : activityRecords()) {
            try {
                Activity a = (Activity) field(record, "activity");
                if (a == null || TRACKED.contains(a) || !alive(a)) {
                    continue;
                }
                Object paused = field(record, "paused");
                (Boolean.FALSE.equals(paused) ? resumed : out).add(a);
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // record without the expected fields
            }
        }
        out.addAll(resumed);
        for (Activity a : TRACKED) {
            if (alive(a)) {
                out.add(a);
            }
        }
        return out;
    }

    static boolean alive(Activity a) {
        return !a.isFinishing() && !a.isDestroyed();
    }

    private static Iterable<?> activityRecords() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            Object thread = at.getMethod("currentActivityThread").invoke(null);
            Field f = at.getDeclaredField("mActivities");
            f.setAccessible(true);
            Object map = f.get(thread);
            if (map instanceof Map) {
                return new ArrayList<>(((Map<?, ?>) map).values());
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // not available on this platform
        }
        return new ArrayList<>();
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    private static final class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (Utils.class) {
                TRACKED.remove(activity);
                TRACKED.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            onActivityCreated(activity, null);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (Utils.class) {
                TRACKED.remove(activity);
            }
        }
    }
}
