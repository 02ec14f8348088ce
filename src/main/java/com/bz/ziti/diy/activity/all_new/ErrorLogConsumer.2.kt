package com.bz.ziti.diy.activity.all_new

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // If the throwable has no message, this logs the text "null".
        Log.e("fromArray2", t.message.toString())
    }
}
