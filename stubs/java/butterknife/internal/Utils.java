/* Stand-in for ButterKnife's internal Utils (com.jakewharton:butterknife). */
package butterknife.internal;

import android.view.View;

public final class Utils {
    private Utils() {
    }

    /** The view with that id, cast to cls; IllegalStateException if missing. */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        if (view == null) {
            String name = source.isInEditMode() ? String.valueOf(id) : resourceName(source, id);
            throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                    + " was not found.");
        }
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + resourceName(source, id) + "' with ID " + id
                    + " for " + who + " was of the wrong type.", e);
        }
    }

    /**
     * ButterKnife names the view with a fixed placeholder in edit mode and lets a failed name
     * look-up throw. This stub uses the numeric id in both cases.
     */
    private static String resourceName(View source, int id) {
        try {
            return source.getContext().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
