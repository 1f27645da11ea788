package com.dallefen.mindfulnesslibrary.ui.nutrition

/**
 * Accepts any text and ignores it, for slots that require a callback.
 */
private class CustomTextFieldCallback2 : ((String) -> Unit) {
    override fun invoke(p1: String) {}
}
