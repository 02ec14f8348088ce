/* Stand-in for the Doris media picker's MediaPickerParameter (com.github.doris:MediaPicker): what to pick and how many. */
package com.doris.media.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaPickerParameter implements Parcelable {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private int type = TYPE_IMAGE;
    private int min = 1;
    private int max = 1;
    private int spanCount = 4;
    private int requestCode;

    public MediaPickerParameter() {
    }

    public MediaPickerParameter image() {
        type = TYPE_IMAGE;
        return this;
    }

    public MediaPickerParameter video() {
        type = TYPE_VIDEO;
        return this;
    }

    public MediaPickerParameter audio() {
        type = TYPE_AUDIO;
        return this;
    }

    public MediaPickerParameter min(int min) {
        this.min = min;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    /** Grid columns in the real picker; this stand-in shows a list. */
    public MediaPickerParameter spanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }

    protected MediaPickerParameter(Parcel in) {
        type = in.readInt();
        min = in.readInt();
        max = in.readInt();
        spanCount = in.readInt();
        requestCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(min);
        dest.writeInt(max);
        dest.writeInt(spanCount);
        dest.writeInt(requestCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaPickerParameter> CREATOR = new Creator<MediaPickerParameter>() {
        @Override
        public MediaPickerParameter createFromParcel(Parcel in) {
            return new MediaPickerParameter(in);
        }

        @Override
        public MediaPickerParameter[] newArray(int size) {
            return new MediaPickerParameter[size];
        }
    };
}
