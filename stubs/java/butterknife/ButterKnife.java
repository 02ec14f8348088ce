/* Stand-in for ButterKnife (com.jakewharton:butterknife): runs the generated <Target>_ViewBinding classes. */
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ButterKnife {
    /** Binding constructor per target class; absent when no class in its hierarchy has one. */
    private static final Map<Class<?>, Constructor<?>> BINDINGS = new ConcurrentHashMap<>();
    private static final Constructor<?> NONE;

    static {
        try {
            NONE = Object.class.getConstructor();
        } catch (NoSuchMethodException e) {
            throw new AssertionError(e);
        }
    }

    private ButterKnife() {
    }

    /** Binds the activity's views; the source is its window's decor view. */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /** Constructs target's generated binding with (target, source), or returns Unbinder.EMPTY. */
    public static Unbinder bind(Object target, View source) {
        Constructor<?> ctor = findBinding(target.getClass());
        if (ctor == NONE) {
            return Unbinder.EMPTY;
        }
        try {
            return (Unbinder) ctor.newInstance(target, source);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to invoke " + ctor, e);
        }
    }

    /** Walks up from cls to the first class with a <Name>_ViewBinding(cls-or-super, View). */
    private static Constructor<?> findBinding(Class<?> cls) {
        Constructor<?> cached = BINDINGS.get(cls);
        if (cached != null) {
            return cached;
        }
        Constructor<?> found = NONE;
        String name = cls.getName();
        if (!name.startsWith("android.") && !name.startsWith("androidx.") && !name.startsWith("java.")
                && cls.getSuperclass() != null) {
            try {
                Class<?> binding = Class.forName(name + "_ViewBinding", false, cls.getClassLoader());
                found = binding.getConstructor(cls, View.class);
            } catch (ClassNotFoundException e) {
                found = findBinding(cls.getSuperclass());
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Unable to find binding constructor for " + name, e);
            }
        }
        BINDINGS.put(cls, found);
        return found;
    }
}
