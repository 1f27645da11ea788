/*
 * Groups a button's height, per-side padding, icon size and two radius values into one value.
 */
package com.example.button

import androidx.compose.ui.unit.Dp

data class ButtonSizeAndStyle(
    val height: Dp,
    val paddingStart: Dp,
    val paddingEnd: Dp,
    val paddingTop: Dp,
    val paddingBottom: Dp,
    val iconSize: Dp,
    val buttonRadius: Dp,
    val onlyRadius: Dp,
)
