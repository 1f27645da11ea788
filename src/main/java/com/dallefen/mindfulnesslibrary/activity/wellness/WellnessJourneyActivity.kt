/*
 * Hosts the wellness journey flow as a Compose screen, handing the base activity's navigation
 * controller, navigator and scaffold state to WellnessJourneyNavHost, which draws the body.
 */
package com.dallefen.mindfulnesslibrary.activity.wellness

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.WellnessJourneyNavHost

class WellnessJourneyActivity : BaseComposeActivity() {

    @Composable
    override fun InitBody(navHostController: NavHostController, composeNavigator: AppComposeNavigator, scaffoldState: ScaffoldState) {
        // The same three objects are passed on unchanged.
        WellnessJourneyNavHost(navHostController, composeNavigator, scaffoldState)
    }


}
