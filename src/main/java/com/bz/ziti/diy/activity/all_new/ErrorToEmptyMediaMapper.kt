package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.MediaTypeModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Any error is mapped to the source from Observable.empty(); the throwable's type and message are
 * ignored.
 */
internal object ErrorToEmptyMediaMapper : Function<Throwable, ObservableSource<MediaTypeModel>> {
    @Throws(java.lang.Exception::class)
    override fun apply(throwable: Throwable): ObservableSource<MediaTypeModel> {
        return Observable.empty()
    }
}
