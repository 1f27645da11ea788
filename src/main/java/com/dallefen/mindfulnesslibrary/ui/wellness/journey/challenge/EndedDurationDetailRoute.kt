/*
 * Shows the detail page for an ended duration challenge, laid out like the daily route. A
 * full-screen column has a header, titled from the challenge history string, whose left action
 * pops the back stack. EndedDurationSheetScreen fills the content, using the view model after this
 * route writes the challenge code into it.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeViewModel
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

/**
 * Koin supplies the view model by default, and EndedDurationSheetScreen gets that same instance,
 * which carries the code.
 */
@Composable
fun EndedDurationDetailRoute(
    composeNavigator: AppComposeNavigator,
    challengeCode: String,
    vm: ChallengeViewModel = koinViewModel()
) {
    // Written during composition, so every recomposition sets it again to challengeCode before the
    // sheet screen reads from vm.
    vm.currentCode.value = challengeCode
    CommonColumnLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .containWindowInseTop(),
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(R.string.challenge_history_title),
                leftAction = { composeNavigator.popBackStack() },
                modifier = Modifier.background(CommonTheme.color.backgroundColorBgPrimary)
            )
        },
        content = {
            EndedDurationSheetScreen(vm)
        }
    )
}
