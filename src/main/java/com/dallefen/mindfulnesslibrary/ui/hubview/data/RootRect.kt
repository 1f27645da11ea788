/*
 * Pairs a measured integer size with the offset that maps local coordinates into root coordinates.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.data

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

data class RootRect(val size: IntSize, val localToRoot: Offset)
