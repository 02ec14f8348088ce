/* Stand-in for the Doris media picker's MediaModel (com.github.doris:MediaPicker): one picked file. */
package com.doris.media.picker.model;

public class MediaModel {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
