package com.dallefen.mindfulnesslibrary.ui.nutrition

/**
 * Accepts either Boolean value and ignores it; no state changes.
 */
private class CustomTextFieldCallback3 : ((Boolean) -> Unit) {
    override fun invoke(p1: Boolean) {}
}
