/*
 * Wraps a dismiss lambda; invoking it just calls the stored onDismiss.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

/** 关闭回调，转发给 [onDismiss]。 */
private class HealthEditDismissAction(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() = onDismiss()
}
