/*
 * Collects nine values from the launching intent, one Int and eight strings, plus a
 * NutritionViewModel resolved through Koin, and passes them all positionally to
 * NutritionAccessmentNavHost with the navigation controller, navigator and scaffold state.
 */
package com.dallefen.mindfulnesslibrary.activity.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.NutritionAccessmentNavHost
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import org.koin.androidx.compose.koinViewModel

class NutritionAccessmentActivity : BaseComposeActivity() {

    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        // The extra key termsStatus is stored as nutritionEnableType; a null intent or absent
        // extra gives 0.
        val nutritionEnableType = intent?.getIntExtra("termsStatus", 0) ?: 0
        val privacyImage = intent?.getStringExtra("privacyImage") ?: ""
        val widgetIcon = intent?.getStringExtra("widgetIcon") ?: ""
        val termsLink = intent?.getStringExtra("termsLink") ?: ""
        val privacyLink = intent?.getStringExtra("privacyLink") ?: ""
        // reqResponse and userInfo are forwarded as plain strings without parsing here, and a
        // missing value becomes "" rather than null.
        val reqResponse = intent?.getStringExtra("reqResponse") ?: ""
        val userInfo = intent?.getStringExtra("userInfo") ?: ""
        val welcomeTitle = intent?.getStringExtra("welcomeTitle") ?: ""
        val welcomeContent = intent?.getStringExtra("welcomeContent") ?: ""
        // Requested inside the composable, so it is resolved against the current
        // ViewModelStoreOwner and kept across recompositions rather than recreated each time.
        val model = koinViewModel<NutritionViewModel>()

        // Arguments are positional and most are Strings, so swapping two of them here or in the
        // nav host signature would still compile.
        NutritionAccessmentNavHost(
            navHostController,
            composeNavigator,
            scaffoldState,
            nutritionEnableType,
            privacyImage,
            widgetIcon,
            termsLink,
            privacyLink,
            reqResponse,
            userInfo,
            welcomeTitle,
            welcomeContent,
            model
        )
    }
}
