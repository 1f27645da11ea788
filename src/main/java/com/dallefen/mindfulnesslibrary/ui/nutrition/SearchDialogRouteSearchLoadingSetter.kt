/*
 * Writes each received Boolean into the wrapped MutableState, so composables reading that state
 * recompose.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class SearchDialogRouteSearchLoadingSetter(
  private val searchLoadingDelegate: MutableState<Boolean>
) : (Boolean) -> Unit {
	override fun invoke(it: Boolean) {
		searchLoadingDelegate.value = it
	}
}
