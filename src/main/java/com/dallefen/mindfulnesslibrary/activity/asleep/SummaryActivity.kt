/*
 * Hosts the summary screens by reading two string extras from the launching intent, with
 * fallbacks, and passing them to MindfulnessSummaryNavHost along with the navigation arguments
 * given to InitBody.
 */
package com.dallefen.mindfulnesslibrary.activity.asleep

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessSummaryNavHost

/**
 * Activity for hosting Mindfulness SUMMARY
 */
class SummaryActivity : BaseComposeActivity(){

    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        // Without an intent or a "groupCode" extra, this value becomes "default", never null.
        val groupCode = intent?.getStringExtra("groupCode") ?: "default"
        // A missing journeyViewCode becomes an empty string.
        val journeyViewCode = intent?.getStringExtra("journeyViewCode") ?: ""
        MindfulnessSummaryNavHost(
            navHostController = navHostController,
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            groupCode = groupCode,
            journeyViewCode = journeyViewCode
        )
    }
}
