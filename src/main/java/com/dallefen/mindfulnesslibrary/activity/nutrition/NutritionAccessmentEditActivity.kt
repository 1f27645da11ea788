/*
 * Obtains a NutritionViewModel through Koin and hands it, with the navigation controller,
 * navigator and scaffold state, to NutritionAccessmentEditNavHost; unlike the assessment activity,
 * it reads no intent extras.
 */
package com.dallefen.mindfulnesslibrary.activity.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.NutritionAccessmentEditNavHost
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import org.koin.androidx.compose.koinViewModel

class NutritionAccessmentEditActivity : BaseComposeActivity() {

    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        // Resolved against the current ViewModelStoreOwner, so the same instance survives
        // recomposition instead of being rebuilt on each call.
        val model = koinViewModel<NutritionViewModel>()

        NutritionAccessmentEditNavHost(
            navHostController,
            composeNavigator,
            scaffoldState,
            model
        )
    }
}
