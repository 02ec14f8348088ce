/*
 * Maps any error to a fixed MediaTypeModel of type 1 with the add-image icon, ignoring the
 * throwable, in the shape onErrorReturn takes.
 */
package com.bz.ziti.diy.activity.all_new

import com.bz.ziti.diy.entity.MediaTypeModel
import com.telrovik.overtime.R
import io.reactivex.rxjava3.functions.Function

internal object ErrorToDefaultMediaMapper : Function<Throwable, MediaTypeModel?> {
    @Throws(java.lang.Exception::class)
    override fun apply(throwable: Throwable): MediaTypeModel? {
        return MediaTypeModel(1, R.mipmap.ic_jg_add_im)
    }
}
