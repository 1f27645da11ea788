/*
 * A no-argument callback object whose invoke does nothing at all.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal object NutritionSearchDialogContentRouteEmptyAction : () -> Unit {
	override fun invoke() {}
}
