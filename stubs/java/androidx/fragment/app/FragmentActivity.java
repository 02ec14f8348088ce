/* Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment): an activity that hosts fragments
   through getSupportFragmentManager() and routes activity results to the fragment that asked. */
package androidx.fragment.app;

import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleEventObserver;

public class FragmentActivity extends ComponentActivity {

    private final FragmentManager fragmentManager = new FragmentManager(this);
    private final SparseArray<PendingFragmentResult> fragmentRequests = new SparseArray<>();

    public FragmentActivity() {
        // Fragments follow the activity: created with it, views made when it starts, and so on down.
        getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            switch (event) {
                case ON_CREATE:
                    fragmentManager.dispatchState(Fragment.CREATED);
                    break;
                case ON_START:
                    fragmentManager.dispatchState(Fragment.VIEW_CREATED);
                    fragmentManager.dispatchState(Fragment.STARTED);
                    break;
                case ON_RESUME:
                    fragmentManager.dispatchState(Fragment.RESUMED);
                    break;
                case ON_PAUSE:
                    fragmentManager.dispatchState(Fragment.STARTED);
                    break;
                case ON_STOP:
                    fragmentManager.dispatchState(Fragment.VIEW_CREATED);
                    break;
                case ON_DESTROY:
                    fragmentManager.dispatchState(Fragment.INITIALIZING);
                    break;
                default:
                    break;
            }
        });
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    /** Starts an activity for a fragment; the result goes to that fragment's onActivityResult. */
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivity(intent);
            return;
        }
        int code = getActivityResultRegistry().generateRequestCode();
        fragmentRequests.put(code, new PendingFragmentResult(fragment, requestCode));
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PendingFragmentResult pending = fragmentRequests.get(requestCode);
        if (pending != null) {
            fragmentRequests.remove(requestCode);
            pending.fragment.onActivityResult(pending.requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private static final class PendingFragmentResult {
        final Fragment fragment;
        final int requestCode;

        PendingFragmentResult(Fragment fragment, int requestCode) {
            this.fragment = fragment;
            this.requestCode = requestCode;
        }
    }
}
