/*
 * Returns a setter that writes each received URL into the given mutable state.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

import androidx.compose.runtime.MutableState

private fun ClickCardUrlSetter(clickCardUrl: MutableState<String>): (String) -> Unit = { url ->
  clickCardUrl.value = url
}
