/*
 * Builds the challenge page of the wellness journey: a shared layout with a page header above the
 * challenge start content. The header title comes from a string resource, the header is padded by
 * the status bar insets, and its left action pops the back stack. The content column puts a spacer
 * before a full-size box that holds ChallengeStartScreen.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.ChallengeStartScreen
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Of the three parameters, only composeNavigator is passed on, so both the back action and the
 * challenge content navigate through it.
 */
@Composable
fun WellnessJourneyChallengeRoute(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState
) {
    // The background modifier gives the whole page the theme's primary background colour behind
    // both header and content.
    CommonLayout(
        modifier = Modifier.background(
            color = CommonTheme.color.backgroundColorBgPrimary
        ),
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(R.string.wellness_journey_tab_chellenge),
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                leftAction = {
                    composeNavigator.popBackStack()
                },
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Comes first in the top-aligned column, so the box below it is laid out after the
                // spacer.
                SpacerAppBarAndStatusBar()
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Gets the same navigator as the header, so its navigation uses the same back
                    // stack that the left action pops.
                    ChallengeStartScreen(
                        composeNavigator,
                    )
                }
            }
        }
    )

}
