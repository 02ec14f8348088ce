/* Stand-in for androidx.lifecycle.LiveData (lifecycle-livedata-core): a value holder that delivers changes on the
   main thread to observers whose owner is at least STARTED; an observer goes away when its owner is destroyed. */
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {

    private static final Object NOT_SET = new Object();

    private final Map<Observer<? super T>, OwnerWrapper> observers = new LinkedHashMap<>();
    private final Object postLock = new Object();
    private Object data = NOT_SET;
    private Object pendingPost = NOT_SET;
    private int version = -1;

    /**
     * The library also throws IllegalStateException when observe is called off the main thread;
     * this stub checks no thread here.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        OwnerWrapper existing = observers.get(observer);
        if (existing != null) {
            if (existing.owner != owner) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        OwnerWrapper wrapper = new OwnerWrapper(owner, observer);
        observers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    /**
     * As with observe, the library asserts the main thread here and this stub does not.
     */
    public void removeObserver(Observer<? super T> observer) {
        OwnerWrapper wrapper = observers.remove(observer);
        if (wrapper != null) {
            wrapper.owner.getLifecycle().removeObserver(wrapper);
            wrapper.active = false;
        }
    }

    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke setValue on a background thread");
        }
        version++;
        data = value;
        for (OwnerWrapper w : new ArrayList<>(observers.values())) {
            if (observers.get(w.observer) == w) {
                w.considerNotify();
            }
        }
    }

    /** From any thread: the last value posted before the main thread runs is the one set. */
    protected void postValue(T value) {
        boolean post;
        synchronized (postLock) {
            post = pendingPost == NOT_SET;
            pendingPost = value;
        }
        if (post) {
            new Handler(Looper.getMainLooper()).post(this::deliverPosted);
        }
    }

    @SuppressWarnings("unchecked")
    private void deliverPosted() {
        Object value;
        synchronized (postLock) {
            value = pendingPost;
            pendingPost = NOT_SET;
        }
        setValue((T) value);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }

    private class OwnerWrapper implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = -1;

        OwnerWrapper(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            Lifecycle.State current = owner.getLifecycle().getCurrentState();
            if (current == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            boolean nowActive = current.isAtLeast(Lifecycle.State.STARTED);
            if (nowActive != active) {
                active = nowActive;
                considerNotify();
            }
        }

        @SuppressWarnings("unchecked")
        void considerNotify() {
            if (!active || lastVersion >= version || data == NOT_SET) {
                return;
            }
            lastVersion = version;
            observer.onChanged((T) data);
        }
    }
}
