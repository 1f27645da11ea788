/*
 * An immutable popup snapshot holding an item index, icon bounds and a remark, all null by
 * default.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.vm

import androidx.compose.ui.geometry.Rect

data class PopupState(
    val activeItemIndex: Int? = null,
    val iconBounds: Rect? = null,
    val remark: String? = null
)
