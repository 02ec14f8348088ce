/* Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime): a Lifecycle whose state the owner moves and whose observers get the events. */
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, ObserverEntry> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * No main-thread check, unlike the library, which throws when this is called from another
     * thread.
     */
    public void handleLifecycleEvent(Event event) {
        moveTo(event.getTargetState());
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverEntry entry = new ObserverEntry(observer,
                state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, entry);
        // A new observer catches up with the current state, one event at a time.
        while (entry.state.compareTo(state) < 0 && observers.get(observer) == entry) {
            Event up = Event.upFrom(entry.state);
            if (up == null) {
                break;
            }
            entry.dispatch(owner, up);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    private void moveTo(State next) {
        if (state == next) {
            return;
        }
        if (state == State.INITIALIZED && next == State.DESTROYED) {
            // Never created: nothing to tell the observers.
            state = next;
            return;
        }
        state = next;
        sync();
    }

    private void sync() {
        boolean changed = true;
        while (changed) {
            changed = false;
            // Each pass moves every lagging observer one step, in order of adding, so a jump of
            // several states interleaves their events, and going down the oldest observer hears
            // first; the library brings each observer all the way before the next and goes down
            // from the newest.
            List<ObserverEntry> snapshot = new ArrayList<>(observers.values());
            for (ObserverEntry entry : snapshot) {
                if (observers.get(entry.observer) != entry) {
                    continue;
                }
                if (entry.state.compareTo(state) < 0) {
                    Event up = Event.upFrom(entry.state);
                    if (up != null) {
                        entry.dispatch(owner, up);
                        changed = true;
                    }
                } else if (entry.state.compareTo(state) > 0) {
                    Event down = Event.downFrom(entry.state);
                    if (down != null) {
                        entry.dispatch(owner, down);
                        changed = true;
                    }
                }
            }
        }
    }

    private static final class ObserverEntry {
        final LifecycleObserver observer;
        final LifecycleEventObserver target;
        State state;

        ObserverEntry(LifecycleObserver observer, State state) {
            this.observer = observer;
            this.target = toEventObserver(observer);
            this.state = state;
        }

        void dispatch(LifecycleOwner owner, Event event) {
            state = event.getTargetState();
            target.onStateChanged(owner, event);
        }
    }

    private static LifecycleEventObserver toEventObserver(LifecycleObserver observer) {
        boolean isDefault = observer instanceof DefaultLifecycleObserver;
        boolean isEvent = observer instanceof LifecycleEventObserver;
        if (!isDefault) {
            if (isEvent) {
                return (LifecycleEventObserver) observer;
            }
            // Annotated (@OnLifecycleEvent) observers: the adapter from lifecycle-common handles them.
            return Lifecycling.lifecycleEventObserver(observer);
        }
        DefaultLifecycleObserver d = (DefaultLifecycleObserver) observer;
        return (source, event) -> {
            switch (event) {
                case ON_CREATE: d.onCreate(source); break;
                case ON_START: d.onStart(source); break;
                case ON_RESUME: d.onResume(source); break;
                case ON_PAUSE: d.onPause(source); break;
                case ON_STOP: d.onStop(source); break;
                case ON_DESTROY: d.onDestroy(source); break;
                default: break;
            }
            if (isEvent) {
                ((LifecycleEventObserver) observer).onStateChanged(source, event);
            }
        };
    }
}
