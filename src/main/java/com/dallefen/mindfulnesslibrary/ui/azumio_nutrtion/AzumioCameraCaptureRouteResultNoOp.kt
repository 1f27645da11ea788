/*
 * Result callback taking a success flag and optional food items; its invoke ignores both.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchItem

internal object AzumioCameraCaptureRouteResultNoOp : (Boolean, List<FoodSearchItem>?) -> Unit {
    override fun invoke(success: Boolean, items: List<FoodSearchItem>?) {
    }
}
