/*
 * Shows a centred empty-state column: a 120 dp illustration, the message of the chosen
 * PlaceholderType, and optionally a text button. Only the message changes with the type; the image
 * is the same for every type.
 */
package com.dallefen.lib_common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.lib_common.R

/**
 * Kinds of empty state SimpleEmptyPlaceholder can show.
 */
enum class PlaceholderType(val message: String) {
    /**
     * The only kind, and the default of SimpleEmptyPlaceholder.
     */
    NoData("No data"),
}

/**
 * Empty-state placeholder: the empty illustration with the message of [placeholderType], and a
 * refresh button calling [onRefresh] when [isRefresh] is true.
 */
@Composable
fun SimpleEmptyPlaceholder(
    modifier: Modifier = Modifier,
    placeholderType: PlaceholderType = PlaceholderType.NoData,
    isRefresh: Boolean = false,
    onRefresh: () -> Unit = {},
) {
    // fillMaxWidth comes after the caller's modifier, so the column spans the available width.
    // Arrangement.Center centres the children vertically only when the caller gives the column
    // extra height.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.sleep_report_empty),
            contentDescription = null,
            modifier = Modifier.size(120.dp)
        )
        Text(text = placeholderType.message)
        // When isRefresh is false, onRefresh is never used.
        if (isRefresh) {
            TextButton(onClick = onRefresh) {
                Text(text = "Refresh")
            }
        }
    }
}
