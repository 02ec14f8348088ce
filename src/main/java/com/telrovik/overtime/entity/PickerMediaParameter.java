/*
 * Carries the options for a media pick request: the media kind, a minimum and maximum count, a
 * request code and a list of items already chosen. Each setter returns this so options can be
 * chained, for example new PickerMediaParameter().video().max(9).requestCode(2001). As a
 * Parcelable it writes and reads only type, min and max, in that order. An instance rebuilt from a
 * Parcel therefore keeps the field defaults for requestCode (1001) and pickerData (empty).
 */
package com.telrovik.overtime.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择媒体所需参数
 */
public class PickerMediaParameter implements Parcelable {
    /**
     * The defaults ask for exactly one picture: type picture, min and max both 1, and a request
     * code equal to DEFAULT_REQUEST_CODE.
     */
    private int type = TYPE_PICTURE;
    private int min = 1;
    private int max = 1;
    private int requestCode = 1001;
    /**
     * This final list is owned by the object. pickerData(List) refills it in place, and
     * getPickerData returns the same list, so a caller that edits the returned list changes this
     * parameter.
     */
    private final ArrayList<MediaModel> pickerData = new ArrayList<>();

    /**
     * 媒体类型 - 图片
     */
    public static final int TYPE_PICTURE = 1;
    /**
     * 媒体类型 - 视频
     */
    public static final int TYPE_VIDEO = 2;

    public static final int TYPE_AUDIO = 3;

    /**
     * 传递对象的key
     */
    public static final String PICKER_MEDIA = "PickerMediaOptions";
    public static final String PICKER_MEDIA_DATA = "PickerMedia";

    /**
     * 返回码OK
     */
    public static final int RESULT_OK = 1000;

    public PickerMediaParameter() {
    }

    /**
     * Reads must follow the order used in writeToParcel: type, min, max. A new parcelled field has
     * to be added at the same position in both methods.
     */
    protected PickerMediaParameter(Parcel in) {
        type = in.readInt();
        min = in.readInt();
        max = in.readInt();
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

    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PickerMediaParameter picture() {
        this.type = TYPE_PICTURE;
        return this;
    }

    public PickerMediaParameter video() {
        this.type = TYPE_VIDEO;
        return this;
    }

    public PickerMediaParameter audio() {
        this.type = TYPE_AUDIO;
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    /**
     * The list is cleared before copying, so each call replaces the earlier selection rather than
     * appending to it.
     */
    public PickerMediaParameter pickerData(List<MediaModel> list) {
        pickerData.clear();
        pickerData.addAll(list);
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(min);
        dest.writeInt(max);
    }

    public static final Parcelable.Creator<PickerMediaParameter> CREATOR = new Parcelable.Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            return new PickerMediaParameter(in);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };

    public static final int DEFAULT_REQUEST_CODE = 1001;
}
