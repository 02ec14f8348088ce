/*
 * Activity-result callback whose handler does nothing, exposed as one shared instance so callers
 * need not create their own.
 */
package com.telrovik.overtime.loginAndVip.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class NoOpResultCallback<O> internal constructor() :
    ActivityResultCallback<ActivityResult> {
    companion object {
        val instance = NoOpResultCallback<Any>()
    }

    override fun onActivityResult(result: ActivityResult) {
    }
}
