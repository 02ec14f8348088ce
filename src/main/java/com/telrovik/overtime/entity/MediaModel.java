/*
 * Wraps a file path and a media type and can travel through a Parcel. Two models count as the same
 * item when their paths match, whatever their type.
 */
package com.telrovik.overtime.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** One image, video or audio file on the device as MediaStore lists it; the file path names it. */
public class MediaModel implements Parcelable {
    private final String path;
    /** PickerMediaParameter.TYPE_PICTURE, TYPE_VIDEO or TYPE_AUDIO. */
    private final int type;

    public MediaModel(String path, int type) {
        this.path = path;
        this.type = type;
    }

    protected MediaModel(Parcel in) {
        // Reads path and then type, the same order writeToParcel writes them; changing one side
        // without the other would mix up the fields.
        this(in.readString(), in.readInt());
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        // Two null paths also count as equal, and hashCode uses the same path so hash-based
        // collections agree with equals.
        return o instanceof MediaModel && Objects.equals(path, ((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
