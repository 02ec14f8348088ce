/* Stand-in for androidx.fragment.app.FragmentTransaction (androidx.fragment): a batch of add/replace/remove/
   show/hide/attach/detach operations that runs when committed. */
package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {

    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;
    private static final int OP_REMOVE = 3;
    private static final int OP_HIDE = 4;
    private static final int OP_SHOW = 5;
    private static final int OP_DETACH = 6;
    private static final int OP_ATTACH = 7;
    private static final int OP_MAX_LIFECYCLE = 8;

    private final FragmentManager manager;
    private final List<Op> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Op(OP_ADD, fragment, containerViewId, null, tag));
        return this;
    }

    /** Adds into a container that may have no id (used by FragmentPagerAdapter). */
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        int id = container.getId() == ViewGroup.NO_ID ? 0 : container.getId();
        ops.add(new Op(OP_ADD, fragment, id, container, tag));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        // No check on the id here; the library's replace throws IllegalArgumentException for a
        // zero containerViewId.
        ops.add(new Op(OP_REPLACE, fragment, containerViewId, null, tag));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(new Op(OP_HIDE, fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(new Op(OP_SHOW, fragment));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        ops.add(new Op(OP_DETACH, fragment));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        ops.add(new Op(OP_ATTACH, fragment));
        return this;
    }

    public FragmentTransaction setMaxLifecycle(Fragment fragment, Lifecycle.State state) {
        // No check that the fragment belongs to this manager, unlike the library, which throws
        // when it does not.
        Op op = new Op(OP_MAX_LIFECYCLE, fragment);
        op.maxState = state;
        ops.add(op);
        return this;
    }

    /** Runs at once (the real one runs a little later on the main thread). */
    public int commit() {
        // There is no saved-state check either: the library's commit throws IllegalStateException
        // once the host has saved its state, while here commit and commitAllowingStateLoss behave
        // the same.
        doCommit();
        return -1;
    }

    public int commitAllowingStateLoss() {
        doCommit();
        return -1;
    }

    public void commitNow() {
        doCommit();
    }

    public void commitNowAllowingStateLoss() {
        doCommit();
    }

    private void doCommit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueue(this);
    }

    void execute() {
        for (Op op : ops) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case OP_REPLACE:
                    for (Fragment old : new ArrayList<>(manager.active)) {
                        if (old != f && old.added && old.containerId == op.containerId) {
                            manager.removeFragment(old);
                        }
                    }
                    // fall through: then add as usual
                case OP_ADD:
                    f.containerId = op.containerId;
                    f.explicitContainer = op.container;
                    if (op.tag != null) {
                        // A fragment that already has a different tag is retagged here, where the
                        // library throws IllegalStateException.
                        f.tag = op.tag;
                    }
                    manager.addFragment(f);
                    break;
                case OP_REMOVE:
                    manager.removeFragment(f);
                    break;
                case OP_HIDE:
                    f.setHiddenInternal(true);
                    break;
                case OP_SHOW:
                    f.setHiddenInternal(false);
                    break;
                case OP_DETACH:
                    manager.detachFragment(f);
                    break;
                case OP_ATTACH:
                    manager.attachFragment(f);
                    break;
                default:
                    manager.setMaxLifecycle(f, op.maxState);
                    break;
            }
        }
    }

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final ViewGroup container;
        final String tag;
        Lifecycle.State maxState;

        Op(int cmd, Fragment fragment) {
            this(cmd, fragment, 0, null, null);
        }

        Op(int cmd, Fragment fragment, int containerId, ViewGroup container, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.container = container;
            this.tag = tag;
        }
    }
}
