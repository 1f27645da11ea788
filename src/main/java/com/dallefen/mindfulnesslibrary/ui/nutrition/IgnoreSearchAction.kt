/*
 * A string callback that accepts any text and ignores it entirely.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

private class IgnoreSearchAction : ((String) -> Unit) {
    override fun invoke(text: String) {}
}
