/* Stand-in for androidx.activity.result.ActivityResultRegistry (androidx.activity): keeps the registered result
   callbacks by request code and hands incoming results to them. */
package androidx.activity.result;

import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.HashMap;
import java.util.Map;

public abstract class ActivityResultRegistry {

    /** Generated codes start above the 16-bit range apps use for their own request codes. */
    private static final int FIRST_CODE = 0x10000;

    private final Map<String, Integer> codesByKey = new HashMap<>();
    private final Map<Integer, Registration<?, ?>> registrations = new HashMap<>();
    private int nextCode = FIRST_CODE;

    /** Starts the request (normally startActivityForResult with the request code). */
    public abstract <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input);

    /** A fresh request code; also used by FragmentActivity for fragments' startActivityForResult. */
    public int generateRequestCode() {
        return nextCode++;
    }

    public final <I, O> ActivityResultLauncher<I> register(String key, ActivityResultContract<I, O> contract,
            ActivityResultCallback<O> callback) {
        Integer code = codesByKey.get(key);
        if (code == null) {
            code = generateRequestCode();
            codesByKey.put(key, code);
        }
        int requestCode = code;
        registrations.put(requestCode, new Registration<>(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                onLaunch(requestCode, contract, input);
            }
        };
    }

    /** Returns true when the request code belonged to a registered callback, which then got the result. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration == null) {
            return false;
        }
        registration.deliver(resultCode, data);
        return true;
    }

    private static final class Registration<I, O> {
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
