/*
 * Adds to the shared list only type-2 media whose imgUrl is non-null and non-empty; every item is
 * logged either way.
 */
package com.bz.ziti.diy.activity.all_new

import android.util.Log
import com.bz.ziti.diy.entity.MediaTypeModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * RxJava3 接收器：收集类型为 2 且图片地址非空的媒体
 */
class ImageMediaCollector(private val list: MutableList<MediaTypeModel>) : Consumer<MediaTypeModel> {
    override fun accept(t: MediaTypeModel) {
        if (t.type == 2) {
            if (!t.imgUrl.isNullOrEmpty()) {
                list.add(t)
            }
        }
        Log.e("fromArray1", t.toString())
    }
}
