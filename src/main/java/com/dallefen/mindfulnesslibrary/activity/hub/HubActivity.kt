/*
 * Hosts the hub Compose navigation graph, passing an empty string as its last argument. When
 * destroyed, it clears the media state it shares with the floating window.
 */
package com.dallefen.mindfulnesslibrary.activity.hub

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.floatUtil.SmallWindowManager
import com.dallefen.mindfulnesslibrary.navigation.HubViewNavHost
import com.dallefen.mindfulnesslibrary.util.getPlayerControllerOrNull

class HubActivity : BaseComposeActivity() {
    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator, scaffoldState: ScaffoldState
    ) {
        HubViewNavHost(
            navHostController,
            composeNavigator, scaffoldState, ""
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears SmallWindowManager.media after the base teardown. If a player controller exists,
        // it is then marked as not showing the float window and stopped, so playback does not
        // outlive this activity.
        SmallWindowManager.media = null
        getPlayerControllerOrNull()?.apply {
            hasShowFloatWindow(false)
            stop()
        }
    }
}
