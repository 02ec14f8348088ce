package com.bz.ziti.diy.entity;

/**
 * A tile of a work-book record's pictures: the add tile (type 1, icon imgRes) or a picture or video at imgUrl
 * (type 2 or 3 deletable, 4 read-only; mediaType 0 image, 1 video).
 */
public class MediaTypeModel {
    public int type;
    public String imgUrl;
    public int imgRes;
    public int mediaType;

    public MediaTypeModel(int type, int imgRes) {
        this.type = type;
        this.imgRes = imgRes;
    }

    public MediaTypeModel(int type, String imgUrl, int mediaType) {
        this.type = type;
        this.imgUrl = imgUrl;
        this.mediaType = mediaType;
    }
}
