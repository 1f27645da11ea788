/*
 * Empty Compose spacers sized on one axis. The Dp extensions delegate to the plain functions, so a
 * size can read as 8.dp.VerticalSpacer().
 */
package com.dallefen.cvdesign.designsystem

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun VerticalSpacer(height: Dp) {
    Spacer(Modifier.height(height))
}

@Composable
fun HorizontalSpacer(width: Dp) {
    Spacer(Modifier.width(width))
}

/**
 * Distinct JVM names stop these extensions clashing with the plain functions that share their name
 * and Dp parameter.
 */
@JvmName("dpVerticalSpacer")
@Composable
fun Dp.VerticalSpacer() = VerticalSpacer(this)

@JvmName("dpHorizontalSpacer")
@Composable
fun Dp.HorizontalSpacer() = HorizontalSpacer(this)
