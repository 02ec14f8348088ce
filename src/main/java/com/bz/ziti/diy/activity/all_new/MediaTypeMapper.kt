/*
 * Turns each incoming value into an Observable that emits exactly one MediaTypeModel and then
 * completes. A MediaTypeModel input has its imgUrl uploaded through OssManager, and its emission
 * waits for the upload callback. Any other input at once yields the default model of type 1 with
 * the add-image icon. A failed upload also yields that default model instead of an error.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.MediaTypeModel
import com.bz.ziti.diy.util.oss.OssManager
import com.bz.ziti.diy.util.oss.UploadCallback
import com.telrovik.overtime.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

object MediaTypeMapper : Function<Any, ObservableSource<out MediaTypeModel>> {
    @Throws(java.lang.Exception::class)
    override fun apply(typeModel: Any): ObservableSource<out MediaTypeModel> {
        return if (typeModel is MediaTypeModel) {
            Observable.create(ImageUploadOnSubscribe(typeModel))
        } else Observable.create(DefaultImageOnSubscribe)
    }
    private class  ImageUploadOnSubscribe : ObservableOnSubscribe<MediaTypeModel>{
        private val model: MediaTypeModel
        constructor(typeModel: MediaTypeModel) {
            model = typeModel
        }
        @Throws(Throwable::class)
        override fun subscribe(emitter: ObservableEmitter<MediaTypeModel>) {
            // Nothing is emitted here; the callback emits later, when the upload finishes.
            OssManager.getInstance().uploadFile(model.imgUrl,
                ImageUploadCallback(model, emitter))
        }
    }

    private object DefaultImageOnSubscribe : ObservableOnSubscribe<MediaTypeModel> {
        @Throws(Throwable::class)
        override fun subscribe(emitter: ObservableEmitter<MediaTypeModel>) {
            emitter.onNext(MediaTypeModel(1, R.mipmap.ic_jg_add_im))
            emitter.onComplete()
        }
    }

    class ImageUploadCallback : UploadCallback{
        private val emitter: ObservableEmitter<MediaTypeModel>
        private val model: MediaTypeModel

        constructor(typeModel: MediaTypeModel, emitter: ObservableEmitter<MediaTypeModel>) {
            model = typeModel
            this.emitter = emitter
        }

        // 上传失败时回退为添加按钮
        override fun onFailure() {
            // Emits the placeholder and completes, so this callback reports a failed upload as an
            // item and not as onError.
            emitter.onNext(MediaTypeModel(1, R.mipmap.ic_jg_add_im))
            emitter.onComplete()
        }

        override fun onSuccess(value: String) {
            // The result keeps the input's type and mediaType and takes the returned value in
            // place of imgUrl.
            emitter.onNext(
                MediaTypeModel(
                    model.type,
                    value,
                    model.mediaType
                )
            )
            emitter.onComplete()
        }
    }
}
