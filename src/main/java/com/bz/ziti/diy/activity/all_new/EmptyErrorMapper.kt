/*
 * Turns any error into an empty Observable, the shape that onErrorResumeNext takes, so a failing
 * stream completes with no items and no error.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.MediaTypeModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object EmptyErrorMapper : Function<Throwable, ObservableSource<out MediaTypeModel>> {
    override fun apply(error: Throwable): ObservableSource<out MediaTypeModel> {
        return Observable.empty()
    }
}
