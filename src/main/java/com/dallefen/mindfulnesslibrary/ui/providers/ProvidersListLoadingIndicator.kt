/*
 * Compose loading indicator for the providers list's swipe refresh, drawn as an
 * AghLoadingIndicator of fixed 32 dp size.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.king.ultraswiperefresh.UltraSwipeRefreshState

@Composable
fun ProvidersListLoadingIndicator(state: UltraSwipeRefreshState) {
    // Only a modifier is passed; every other parameter keeps its default.
    AghLoadingIndicator(
        modifier = Modifier.size(32.dp)
    )
}
