/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal object SearchDialogRouteNoopBooleanAction : (Boolean) -> Unit {
	override fun invoke(it: Boolean) {}
}
