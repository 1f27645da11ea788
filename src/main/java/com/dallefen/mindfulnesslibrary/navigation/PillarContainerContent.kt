/*
 * Adapts the pillar container screen to a @Composable () -> Unit; the group code captured at
 * construction goes to PillarContainerRoute together with the navigator and scaffold state.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.hub.PillarContainerRoute

/** Pillar container for a group code. */
internal class PillarContainerContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val groupCode: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The route names its parameters navigator and state, so the fields are mapped onto those
        // names rather than matching one to one.
        PillarContainerRoute(
            navigator = composeNavigator,
            state = scaffoldState,
            groupCode = groupCode
        )
    }
}
