/* Stand-in for Anko (org.jetbrains.anko:anko-commons) under its shortened names: textColor and AnkoInternals. */
package org.jetbrains.anko;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

public final class c {
    private c() {
    }

    /** TextView.textColor = color */
    public static void a(TextView view, int color) {
        view.setTextColor(color);
    }

    /** AnkoInternals under its shortened name. */
    public static final class a {
        private a() {
        }

        /**
         * internalStartActivity. The h.i_2 pairs of the shortened map carry no data, so the
         * activity starts without extras.
         */
        @SuppressWarnings("unchecked")
        public static void c(Context ctx, Class<? extends Activity> activity, h.i_2[] params) {
            AnkoInternals.internalStartActivity(ctx, activity, (Pair<String, ?>[]) new Pair[0]);
        }
    }
}
