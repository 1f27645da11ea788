package com.dallefen.lib_common.audio_player

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import com.dallefen.lib_common.navigation.AppComposeNavigator

  /**
   * Walks ContextWrapper base contexts until a LifecycleOwner appears; otherwise null.
   */
  fun Context.findLifecycleOwner(): LifecycleOwner? {
    if (this is LifecycleOwner) return this
    if (this is ContextWrapper) return this.baseContext?.findLifecycleOwner()
    return null
}

/**
 * Shows this bar over the whole screen area of the caller, as the hosts do with AndroidView. A tap
 * on the bar opens the play screen itself, so [composeNavigator] is not needed for it.
 */
@Composable
fun SmallPlayBar.SamllPlayBar(composeNavigator: AppComposeNavigator) {
    AndroidView(
        factory = { this },
        modifier = Modifier.fillMaxSize()
    )
}
