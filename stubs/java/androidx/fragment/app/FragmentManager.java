/* Stand-in for androidx.fragment.app.FragmentManager (androidx.fragment): keeps the fragments of one host
   (an activity or a parent fragment), puts their views into their containers and moves them with the host's lifecycle. */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {

    private final FragmentActivity activity;
    private final Fragment parent;
    /** Fragments that belong to this manager: added ones and detached ones. */
    final List<Fragment> active = new ArrayList<>();
    private final ArrayDeque<FragmentTransaction> pending = new ArrayDeque<>();
    private int state = Fragment.INITIALIZING;
    private boolean executing;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
        this.parent = null;
    }

    FragmentManager(Fragment parent) {
        this.activity = null;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    FragmentActivity getActivity() {
        return parent != null ? parent.host : activity;
    }

    Fragment findFragmentByTag(String tag) {
        // A null tag throws NullPointerException here, where the library's findFragmentByTag
        // returns null.
        for (int i = active.size() - 1; i >= 0; i--) {
            Fragment f = active.get(i);
            if (tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    /** Runs the transaction now, or right after the running one (a commit from inside a fragment callback). */
    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        if (!executing) {
            drainPending();
        }
    }

    private void drainPending() {
        executing = true;
        try {
            FragmentTransaction next;
            while ((next = pending.poll()) != null) {
                next.execute();
            }
        } finally {
            executing = false;
        }
    }

    void addFragment(Fragment f) {
        if (f.fragmentManager != null && f.fragmentManager != this) {
            throw new IllegalStateException("Fragment already added to another FragmentManager: " + f);
        }
        if (f.added) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        f.fragmentManager = this;
        f.added = true;
        f.removing = false;
        f.detached = false;
        if (!active.contains(f)) {
            active.add(f);
        }
        moveFragment(f);
    }

    void removeFragment(Fragment f) {
        if (f.fragmentManager != this) {
            return;
        }
        f.added = false;
        f.removing = true;
        moveFragment(f);
        active.remove(f);
        f.fragmentManager = null;
        f.explicitContainer = null;
    }

    void detachFragment(Fragment f) {
        if (f.fragmentManager != this || f.detached) {
            return;
        }
        f.detached = true;
        f.added = false;
        moveFragment(f);
    }

    void attachFragment(Fragment f) {
        if (f.fragmentManager != this || !f.detached) {
            return;
        }
        f.detached = false;
        f.added = true;
        moveFragment(f);
    }

    void setMaxLifecycle(Fragment f, Lifecycle.State max) {
        f.maxState = max;
        if (f.fragmentManager == this) {
            moveFragment(f);
        }
    }

    /** Moves the manager (and so every fragment) to the host's state; down in reverse order of adding. */
    void dispatchState(int newState) {
        boolean down = newState < state;
        state = newState;
        boolean outer = !executing;
        executing = true;
        try {
            List<Fragment> list = new ArrayList<>(active);
            if (down) {
                Collections.reverse(list);
            }
            for (Fragment f : list) {
                if (f.fragmentManager == this) {
                    moveFragment(f);
                }
            }
        } finally {
            if (outer) {
                executing = false;
            }
        }
        if (outer) {
            drainPending();
        }
    }

    private void moveFragment(Fragment f) {
        int target = state;
        if (f.removing) {
            target = Fragment.INITIALIZING;
        } else if (f.detached) {
            target = Math.min(target, Fragment.CREATED);
        }
        if (f.maxState == Lifecycle.State.STARTED) {
            target = Math.min(target, Fragment.STARTED);
        } else if (!f.maxState.isAtLeast(Lifecycle.State.STARTED)) {
            target = Math.min(target, Fragment.CREATED);
        }
        f.moveToState(target);
    }

    ViewGroup findContainer(int id) {
        if (id == 0) {
            return null;
        }
        View v;
        if (parent != null) {
            View root = parent.getView();
            v = root != null ? root.findViewById(id) : null;
        } else {
            v = activity.findViewById(id);
        }
        return v instanceof ViewGroup ? (ViewGroup) v : null;
    }
}
