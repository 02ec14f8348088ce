/* Stand-in for Glide's entry point (com.github.bumptech.glide:glide 4.x): hands out request managers. */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        // New RequestManager each call; Glide reuses one per activity, fragment or app.
        return new RequestManager(Objects.requireNonNull(context, "You cannot start a load on a null Context"));
    }

    public static RequestManager with(Activity activity) {
        return with((Context) activity);
    }

    public static RequestManager with(Fragment fragment) {
        return with(Objects.requireNonNull(fragment.getContext(),
                "You cannot start a load on a fragment before it is attached"));
    }
}
