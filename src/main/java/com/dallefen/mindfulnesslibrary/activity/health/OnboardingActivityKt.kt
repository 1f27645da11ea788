/*
 * Provides window helpers for a Context. showSystemUi uses findActivity to reach the hosting
 * activity through any wrappers. It then makes that window fit system bars, clears the status bar
 * colour and shows the status bar.
 */
@file:JvmName("OnboardingActivityKt")

package com.dallefen.mindfulnesslibrary.activity.health

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun Context.showSystemUi() {
    findActivity()?.window?.let { window ->
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).apply {
            show(WindowInsetsCompat.Type.statusBars())
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}

/**
 * Each ContextWrapper step moves to its baseContext until an Activity is found. Any other context
 * yields null, and showSystemUi then does nothing.
 */
tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
