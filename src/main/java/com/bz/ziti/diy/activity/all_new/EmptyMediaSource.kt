/*
 * Emits one fixed MediaTypeModel (1, ic_jg_add_im) and then completes, synchronously on each
 * subscription; the object holds no state, so one instance can serve every subscriber.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.MediaTypeModel
import com.telrovik.overtime.R
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

internal object EmptyMediaSource : ObservableOnSubscribe<MediaTypeModel> {
    override fun subscribe(emitter: ObservableEmitter<MediaTypeModel>) {
        emitter.onNext(MediaTypeModel(1, R.mipmap.ic_jg_add_im))
        emitter.onComplete()
    }
}
