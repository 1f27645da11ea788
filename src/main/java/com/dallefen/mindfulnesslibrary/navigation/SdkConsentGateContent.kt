/*
 * Puts the Hub area view behind the SDK consent gate: invoke calls SdkConsentGateRoute for the HUB
 * feature and supplies an AreaViewLandingContent as its content. The area name and back-button
 * flag pass through this class only to build that inner content.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.sdkconsent.SdkConsentGateRoute

/** SDK consent gate in front of the Hub area view; shows [AreaViewLandingContent] as its content. */
internal class SdkConsentGateContent(
    private val scaffoldState: ScaffoldState,
    private val composeNavigator: AppComposeNavigator,
    private val areaName: String,
    private val haveBackBtn: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The same scaffoldState goes to both the gate and the wrapped content, while the fixed
        // instanceKey and Wellness.SDKConsentBottomHeight are passed as given.
        SdkConsentGateRoute(
            feature = Wellness.ConsentGateFeature.HUB,
            scaffoldState = scaffoldState,
            instanceKey = "hub-area-navigation",
            bottomHeight = Wellness.SDKConsentBottomHeight,
            content = AreaViewLandingContent(
                composeNavigator = composeNavigator,
                scaffoldState = scaffoldState,
                areaName = areaName,
                haveBackBtn = haveBackBtn
            )
        )
    }
}
