/*
 * Shared no-op callback for any parameter typed as () -> Unit.
 */
package com.bz.ziti.diy.activity.all_new

/**
 * checkAgain 使用的空回调
 */
object CheckAgainCallback : () -> Unit {
    override fun invoke() {}
}
