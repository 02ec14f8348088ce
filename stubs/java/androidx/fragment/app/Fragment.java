/* Stand-in for androidx.fragment.app.Fragment (androidx.fragment): a piece of UI hosted by a FragmentActivity,
   moved through its lifecycle by its FragmentManager. */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class Fragment implements LifecycleOwner, ActivityResultCaller {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    private static int nextWho;

    /**
     * who here is "f" plus a process-wide counter, where the library uses a random UUID string; it
     * shows in toString and in the activity-result keys.
     */
    private final String who = "f" + nextWho++;
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager fragmentManager;
    FragmentManager childFragmentManager;
    int containerId;
    /** Used when the container has no id (or can't be found by it). */
    ViewGroup explicitContainer;
    String tag;
    boolean added;
    boolean removing;
    boolean detached;
    boolean hidden;
    Lifecycle.State maxState = Lifecycle.State.RESUMED;

    private View view;
    private Bundle arguments;
    private boolean userVisibleHint = true;
    private int nextResultKey;

    public Fragment() {
    }

    // ---- lifecycle callbacks (override points) ----

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    // ---- state and hosts ----

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this
                    + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            // There is no attach check here, so a child manager is made even before onAttach; the
            // library throws IllegalStateException until the fragment is attached.
            childFragmentManager = new FragmentManager(this);
            childFragmentManager.dispatchState(state);
        }
        return childFragmentManager;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    // ---- starting activities ----

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult with the same request code. */
    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    /** The launcher registers with the host activity's registry on first launch, so it may be made before onAttach. */
    @Override
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
            ActivityResultCallback<O> callback) {
        // The library throws IllegalStateException when this is called after the fragment is
        // created, and registers the launcher during creation; this stub accepts a call at any
        // time and registers only on the first launch.
        String key = "fragment_" + who + "_rq#" + nextResultKey++;
        return new ActivityResultLauncher<I>() {
            private ActivityResultLauncher<I> delegate;

            @Override
            public void launch(I input) {
                if (delegate == null) {
                    delegate = requireActivity().getActivityResultRegistry().register(key, contract, callback);
                }
                delegate.launch(input);
            }
        };
    }

    // ---- driven by FragmentManager ----

    /** Moves this fragment up or down, one step at a time, to the given state. */
    void moveToState(int target) {
        while (state < target) {
            switch (state) {
                case INITIALIZING: performCreate(); break;
                case CREATED: performCreateView(); break;
                case VIEW_CREATED: performStart(); break;
                default: performResume(); break;
            }
        }
        while (state > target) {
            switch (state) {
                case RESUMED: performPause(); break;
                case STARTED: performStop(); break;
                case VIEW_CREATED: performDestroyView(); break;
                default: performDestroy(); break;
            }
        }
    }

    private void performCreate() {
        host = fragmentManager.getActivity();
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        onAttach(host);
        // savedInstanceState is always null here, and in onCreateView and onViewCreated too; the
        // library passes the saved state when it re-creates a fragment.
        onCreate(null);
        state = CREATED;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        dispatchChildren(CREATED);
    }

    private void performCreateView() {
        // By id first: a re-created view hierarchy has a new container with the same id.
        ViewGroup container = fragmentManager.findContainer(containerId);
        if (container == null) {
            container = explicitContainer;
        }
        if (containerId != 0 && container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                    + " for fragment " + this);
        }
        view = onCreateView(LayoutInflater.from(host), container, null);
        if (view != null) {
            if (container != null && view.getParent() == null) {
                container.addView(view);
            }
            if (hidden) {
                view.setVisibility(View.GONE);
            }
            onViewCreated(view, null);
        }
        state = VIEW_CREATED;
        dispatchChildren(VIEW_CREATED);
    }

    private void performStart() {
        onStart();
        state = STARTED;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        dispatchChildren(STARTED);
    }

    private void performResume() {
        onResume();
        state = RESUMED;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        dispatchChildren(RESUMED);
    }

    private void performPause() {
        dispatchChildren(STARTED);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        state = STARTED;
        onPause();
    }

    private void performStop() {
        dispatchChildren(VIEW_CREATED);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        state = VIEW_CREATED;
        onStop();
    }

    private void performDestroyView() {
        dispatchChildren(CREATED);
        state = CREATED;
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    private void performDestroy() {
        dispatchChildren(INITIALIZING);
        childFragmentManager = null;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        state = INITIALIZING;
        onDestroy();
        host = null;
    }

    private void dispatchChildren(int newState) {
        if (childFragmentManager != null) {
            childFragmentManager.dispatchState(newState);
        }
    }

    void setHiddenInternal(boolean nowHidden) {
        if (hidden == nowHidden) {
            return;
        }
        hidden = nowHidden;
        if (view != null) {
            view.setVisibility(nowHidden ? View.GONE : View.VISIBLE);
        }
        onHiddenChanged(nowHidden);
    }

    @Override
    public final boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + " (" + who + ")" + (tag != null ? " tag=" + tag : "") + "}";
    }
}
