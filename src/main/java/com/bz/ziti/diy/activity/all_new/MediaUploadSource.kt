package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.MediaTypeModel
import com.bz.ziti.diy.util.oss.OssManager
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

// 上传源
internal class MediaUploadSource(private val original: Any) : ObservableOnSubscribe<MediaTypeModel> {
    override fun subscribe(emitter: ObservableEmitter<MediaTypeModel>) {
        // The upload starts on each subscription and the callback completes the emitter. original
        // must be a MediaTypeModel or the cast throws.
        OssManager.getInstance().uploadFile(
            (original as MediaTypeModel).imgUrl,
            MediaUploadCallback(original, emitter)
        )
    }
}
