/*
 * Focus-change callback that ignores the focused flag and does nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

internal object IgnoreFocusChange : (Boolean) -> Unit {
    override fun invoke(focused: Boolean) {}
}
