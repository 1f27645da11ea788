/*
 * Fills its space with a column stacked from the top start. A full-width strip colored with
 * statusBarColor comes first, then the optional app bar, then the content.
 */
package com.dallefen.mindfulnesslibrary.design

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop

@Composable
fun CommonImageColumnLayout(
    modifier: Modifier = Modifier,
    containStatusBar: Boolean = true,
    statusBarColor: Color = Color.Transparent,
    imageUrl: String,
    appBar: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The box has no children, so its height comes only from containWindowInseTop with
        // containStatusBar; without that, it has zero height and its color never shows.
        Box(
            modifier = Modifier
                .background(statusBarColor)
                .containWindowInseTop(containStatusBar)
                .fillMaxWidth()
        ) { }
        // The app bar runs in this ColumnScope, so its children stack in the same column; when it
        // is null, it is skipped.
        appBar?.invoke(this)
        content()
    }
}
