/*
 * Fixed set of button sizes, each carrying a height from 36 dp up to 60 dp.
 */
package com.example.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ButtonSize(val height: Dp) {
    Sm(height = 36.dp),
    Md(height = 44.dp),
    Lg(height = 48.dp),
    Xl(height = 56.dp),
    Xxl(height = 60.dp)
}
