package com.dallefen.mindfulnesslibrary.ui.hub

/** Returns the provided ready flag unchanged. */
internal suspend fun passReadyFlag(value: Boolean): Boolean = value
