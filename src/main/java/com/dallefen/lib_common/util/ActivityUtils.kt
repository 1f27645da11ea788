/*
 * Unwraps ContextWrapper layers until an Activity is found, returning null when the chain ends
 * without one.
 */
package com.dallefen.lib_common.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findContextActivity(): Activity? {
    var ctx: Context? = this
    while (ctx is ContextWrapper) {
        if (ctx is Activity) {
            return ctx
        }
        ctx = ctx.baseContext
    }
    return null
}
