/*
 * Reads three string extras from the launching intent and passes them, with the navigation
 * controller, navigator and scaffold state it receives, to MeditationListNavHost.
 */
package com.dallefen.mindfulnesslibrary.activity.meditation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.MeditationListNavHost

class MeditationExerciseListActivity : BaseComposeActivity() {
    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        // The intent is null-checked and each absent extra falls back, so ex and journeyViewCode
        // become "" while groupCode becomes "default"; the nav host always gets non-null strings.
        val ex = intent?.getStringExtra("ex") ?: ""
        val groupCode = intent?.getStringExtra("groupCode") ?: "default"
        val journeyViewCode = intent?.getStringExtra("journeyViewCode") ?: ""

        MeditationListNavHost(
            navHostController,
            composeNavigator,
            scaffoldState,
            ex,
            groupCode,
            journeyViewCode
        )
    }

}
