package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.MediaTypeModel
import com.bz.ziti.diy.util.oss.OssManager
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

// 上传源
internal class MediaUploadSource(private val media: MediaTypeModel) : ObservableOnSubscribe<MediaTypeModel> {
    override fun subscribe(emitter: ObservableEmitter<MediaTypeModel>) {
        // The upload starts on each subscription and the callback completes the emitter.
        OssManager.getInstance().uploadFile(
            media.imgUrl,
            MediaUploadCallback(media, emitter)
        )
    }
}
