/*
 * Maps each stream item to its own Observable. A MediaTypeModel becomes an upload, and anything
 * else becomes the single EmptyMediaSource item.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.MediaTypeModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

// 媒体项上传，其它项返回添加图占位
internal object MediaUploadMapper : Function<Any, ObservableSource<out MediaTypeModel>> {
    override fun apply(item: Any): ObservableSource<out MediaTypeModel> {
        return if (item is MediaTypeModel) {
            // Observable.create defers the upload until the returned source is subscribed.
            Observable.create(MediaUploadSource(item))
        } else {
            Observable.create(EmptyMediaSource)
        }
    }
}
