/*
 * A focus callback that accepts the boolean flag and does nothing with it.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

private class IgnoreFocusChange : ((Boolean) -> Unit) {
    override fun invoke(focused: Boolean) {}
}
