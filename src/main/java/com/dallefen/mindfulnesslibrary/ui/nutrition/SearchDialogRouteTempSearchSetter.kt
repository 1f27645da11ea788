/*
 * Copies every received string, empty ones included, into the wrapped MutableState holding the
 * temporary search text.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class SearchDialogRouteTempSearchSetter(
  private val tempSearchStrDelegate: MutableState<String>
) : (String) -> Unit {
	override fun invoke(it: String) {
		tempSearchStrDelegate.value = it
	}
}
