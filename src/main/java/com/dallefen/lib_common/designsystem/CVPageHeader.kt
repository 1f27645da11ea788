/*
 * Holds one shared design value, a fixed page header height of 61 dp.
 */
package com.dallefen.lib_common.designsystem

import androidx.compose.ui.unit.dp

object CVPageHeader {
    val headerHeight = 61.dp
}
