/*
 * Holds the outcome of a media pick for one request code. The isPicker flag stays false until
 * addData stores a list, and each addData call replaces any earlier result.
 */
package com.telrovik.overtime.entity;

import java.util.ArrayList;

/**
 * 选择媒体返回的结果
 */
public class PickerMediaResult {
    private final int requestCode;
    private final ArrayList<MediaModel> resultData = new ArrayList<>();

    private boolean isPicker = false;

    public PickerMediaResult(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * 添加返回数据
     */
    public void addData(ArrayList<MediaModel> data) {
        // The flag is set even when the list is empty, so isPicker reports that a result arrived,
        // not that any items were chosen.
        isPicker = true;
        resultData.clear();
        resultData.addAll(data);
    }

    /**
     * 返回数据
     */
    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }

    /**
     * 是否返回数据
     */
    public boolean isPicker() {
        return isPicker;
    }
}
