/*
 * Logs an error's message at error level under the tag fromArray2; a message of null is logged as
 * the text null.
 */
package com.bz.ziti.diy.activity.all_new

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

// 错误处理
internal object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e("fromArray2", error.message.toString())
    }
}
