/*
 * Hosts the health-tracking Compose flow: it reads a group code from the launching intent and
 * passes it, with the base class's navigation controller, navigator and scaffold state, to
 * ActivityTrackHealthNavHost.
 */
package com.dallefen.mindfulnesslibrary.activity.health

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.ActivityTrackHealthNavHost

class ActivityTrackHealthActivity : BaseComposeActivity() {
    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        // A missing intent or a missing extra both fall back to "default".
        val groupCode = intent?.getStringExtra("groupCode") ?: "default"
        ActivityTrackHealthNavHost(navHostController, composeNavigator, scaffoldState, groupCode)
    }
}
