/*
 * Turns one upload result into exactly one emitted MediaTypeModel, followed by completion.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.MediaTypeModel
import com.bz.ziti.diy.util.oss.UploadCallback
import com.telrovik.overtime.R
import io.reactivex.rxjava3.core.ObservableEmitter

// 上传回调
class MediaUploadCallback(
    private val media: MediaTypeModel,
    private val emitter: ObservableEmitter<MediaTypeModel>,
) : UploadCallback {
    override fun onFailure() {
        // A failed upload still emits an item, the fixed (1, ic_jg_add_im) model, rather than an
        // error.
        emitter.onNext(MediaTypeModel(1, R.mipmap.ic_jg_add_im))
        emitter.onComplete()
    }

    override fun onSuccess(url: String) {
        // Keeps the source's type and mediaType and replaces the path with the returned url.
        emitter.onNext(MediaTypeModel(
            media.type,
            url,
            media.mediaType
        ))
        emitter.onComplete()
    }
}
