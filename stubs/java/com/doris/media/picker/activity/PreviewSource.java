/* Part of the Doris media picker stand-in (com.github.doris:MediaPicker): where a preview path points. */
package com.doris.media.picker.activity;

import android.net.Uri;

final class PreviewSource {
    private PreviewSource() {
    }

    /** A plain path becomes a file:// URI; file://, content:// and other URIs stay as they are. */
    static Uri toUri(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (path.startsWith("/")) {
            return Uri.fromFile(new java.io.File(path));
        }
        return Uri.parse(path);
    }
}
