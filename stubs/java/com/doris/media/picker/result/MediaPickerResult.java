/* Stand-in for the Doris media picker's MediaPickerResult (com.github.doris:MediaPicker): the picked files. */
package com.doris.media.picker.result;

import com.doris.media.picker.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerResult {
    private final boolean picker;
    private final int requestCode;
    private final ArrayList<String> pathData;
    private final ArrayList<MediaModel> data = new ArrayList<>();

    /** picker: files were chosen (false when the picker was cancelled). */
    public MediaPickerResult(boolean picker, int requestCode, List<String> paths) {
        this.picker = picker;
        this.requestCode = requestCode;
        this.pathData = new ArrayList<>(paths);
        for (String p : paths) {
            data.add(new MediaModel(p));
        }
    }

    public boolean isPicker() {
        return picker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<String> getPathData() {
        return pathData;
    }

    public ArrayList<MediaModel> getData() {
        return data;
    }

    /** The first path, or "" when nothing was chosen. */
    public String getFirstPath() {
        return pathData.isEmpty() ? "" : pathData.get(0);
    }

    public int size() {
        return pathData.size();
    }
}
