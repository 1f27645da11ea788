/*
 * Callback that forwards each invocation to dismissBottomSheet with no additional work.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

private class SelectEmotionDismissAction(private val dismissBottomSheet: () -> Unit) : () -> Unit {
    override fun invoke() {
        dismissBottomSheet()
    }
}
