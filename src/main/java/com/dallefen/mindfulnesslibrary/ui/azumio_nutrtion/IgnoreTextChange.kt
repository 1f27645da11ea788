/*
 * Text-change callback that discards every value it receives, doing nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

internal object IgnoreTextChange : (String) -> Unit {
    override fun invoke(value: String) {}
}
