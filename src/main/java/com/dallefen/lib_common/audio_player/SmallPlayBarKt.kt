package com.dallefen.lib_common.audio_player

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner

  /**
   * Walks ContextWrapper base contexts until a LifecycleOwner appears; otherwise null.
   */
  fun Context.findLifecycleOwner(): LifecycleOwner? {
    if (this is LifecycleOwner) return this
    if (this is ContextWrapper) return this.baseContext?.findLifecycleOwner()
    return null
}
