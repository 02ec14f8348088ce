/*
 * Maps any Throwable to one fixed MediaTypeModel built from 1 and the ic_jg_add_im drawable, in
 * the shape that onErrorReturn takes.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.MediaTypeModel
import com.telrovik.overtime.R
import io.reactivex.rxjava3.functions.Function

internal object DefaultMediaErrorMapper : Function<Throwable, MediaTypeModel> {
    override fun apply(error: Throwable): MediaTypeModel {
        return MediaTypeModel(1, R.mipmap.ic_jg_add_im)
    }
}
