/*
 * Holds the Application passed to setApplication in appCtx. It stays null until that call, and
 * SmallPlayBar's controller lookup dereferences it with !!.
 */
package com.dallefen.lib_common

import android.app.Activity
import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference

object BaseAppConfig {
    fun startMeditationPlayAudioActivity(context: Context, s: String) {
    }

    var appCtx: Application? = null
    internal var currentActivity: WeakReference<Activity>? = null

    fun setApplication(context: Application) {
        appCtx = context
    }

    fun getApplication(): Application? {
        return appCtx
    }
}
