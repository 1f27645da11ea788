/*
 * Reads groupCode, journeyViewCode and a boolean expansion flag from the launching intent and
 * passes them with the navigation objects to MeditationLandingNavHost. On every stop it posts
 * "refresh" through FlowBus under the key TodayTaskRefresh.
 */
package com.dallefen.mindfulnesslibrary.activity.meditation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.navigation.MeditationLandingNavHost

class MeditationLandingActivity : BaseComposeActivity() {
    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        // A missing intent or extra gives "default" for groupCode and "" for journeyViewCode.
        val groupCode = intent?.getStringExtra("groupCode") ?: "default"
        val journeyViewCode = intent?.getStringExtra("journeyViewCode") ?: ""

        // expansion is read inline; a null intent and an absent extra both yield false.
        MeditationLandingNavHost(
            navHostController,
            composeNavigator,
            scaffoldState,
            intent?.getBooleanExtra("expansion", false) ?: false,
            groupCode,
            journeyViewCode
        )
    }

    override fun onStop() {
        //回到today_task刷新一次list_frame
        FlowBus.withStick<String>("TodayTaskRefresh").postMain("refresh")
        // The post comes before super.onStop(), so it fires on each stop, including moving to the
        // background, not only when the activity finishes.
        super.onStop()
    }
}
