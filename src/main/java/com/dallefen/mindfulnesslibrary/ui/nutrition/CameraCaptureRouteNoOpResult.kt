/*
 * Two-argument result callback that ignores both the success flag and the food list, used as the
 * default onResult for CameraCaptureRoute.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean

/** CameraCaptureRoute 的 onResult 空回调（两参） */
internal object CameraCaptureRouteNoOpResult : (Boolean, List<SearchingFoodBean>?) -> Unit {
    override fun invoke(success: Boolean, mealFoodList: List<SearchingFoodBean>?) {}
}
