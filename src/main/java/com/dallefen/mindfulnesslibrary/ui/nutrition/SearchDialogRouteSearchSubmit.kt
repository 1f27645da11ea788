/*
 * On a non-empty string, stores it as both the selected key and the temporary search text and
 * clears focus; empty input changes nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class SearchDialogRouteSearchSubmit(
  private val focusManager: FocusManager,
  private val selectKeyDelegate: MutableState<String>,
  private val tempSearchStrDelegate: MutableState<String>
) : (String) -> Unit {
	override fun invoke(it: String) {
		if (it.length > 0) {
			selectKeyDelegate.value = it
			focusManager.clearFocus()
			tempSearchStrDelegate.value = it
		}
	}
}
