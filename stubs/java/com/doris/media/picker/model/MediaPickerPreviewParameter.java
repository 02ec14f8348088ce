/* Stand-in for the Doris media picker's MediaPickerPreviewParameter (com.github.doris:MediaPicker): the file to preview. */
package com.doris.media.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaPickerPreviewParameter implements Parcelable {
    private String statusTheme = "";
    private String path = "";

    public MediaPickerPreviewParameter() {
    }

    /** "Light" or "Dark" status bar in the real picker; not used by this stand-in. */
    public MediaPickerPreviewParameter statusTheme(String statusTheme) {
        this.statusTheme = statusTheme;
        return this;
    }

    /** A file path or a file://, content:// URI. */
    public MediaPickerPreviewParameter path(String path) {
        this.path = path;
        return this;
    }

    public String getPath() {
        return path;
    }

    protected MediaPickerPreviewParameter(Parcel in) {
        statusTheme = in.readString();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(statusTheme);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaPickerPreviewParameter> CREATOR = new Creator<MediaPickerPreviewParameter>() {
        @Override
        public MediaPickerPreviewParameter createFromParcel(Parcel in) {
            return new MediaPickerPreviewParameter(in);
        }

        @Override
        public MediaPickerPreviewParameter[] newArray(int size) {
            return new MediaPickerPreviewParameter[size];
        }
    };
}
