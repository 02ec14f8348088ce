/*
 * Keeps only items whose type is 2 and whose imgUrl is not empty, appending them to the caller's
 * list; every item, kept or not, is logged under fromArray1.
 */
package com.bz.ziti.diy.activity.all_new

import android.util.Log
import com.bz.ziti.diy.entity.MediaTypeModel
import io.reactivex.rxjava3.functions.Consumer

// 收集回调
internal class MediaCollector(private val list: MutableList<MediaTypeModel>) : Consumer<MediaTypeModel> {
    override fun accept(media: MediaTypeModel) {
        if (media.type == 2 && !media.imgUrl.isNullOrEmpty()) {
            list.add(media)
        }
        Log.e("fromArray1", "" + media)
    }
}
