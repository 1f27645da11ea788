/*
 * Creates a fresh Compose state holding a list of strings, starting empty, on each invocation.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import kotlin.collections.emptyList

internal object SearchSuggestionsState : () -> MutableState<List<String>> {
    override fun invoke(): MutableState<List<String>> = mutableStateOf(emptyList())
}
