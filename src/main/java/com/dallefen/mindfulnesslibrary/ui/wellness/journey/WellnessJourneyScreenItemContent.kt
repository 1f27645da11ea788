/*
 * Composable content for one journey item. It renders a WellnessJourneyCard for the stored pillar
 * and page, and passes the navigator through.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.runtime.Composable

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Pillar

/**
 * Keeping the arguments as fields lets this object stand in for a composable lambda.
 */
internal class WellnessJourneyScreenItemContent(
    private val composeNavigator: AppComposeNavigator,
    private val itemData: Pillar,
    private val page: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        WellnessJourneyCard(composeNavigator, itemData, page)
    }
}
