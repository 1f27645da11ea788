/*
 * Renders a Scaffold page with a themed header and background, and its content lambda draws
 * nothing. The preview below shows the screen inside CommonTheme.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.foundation.background
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.compose.cvStringResource

/**
 * onBackClick defaults to a no-op, so the preview can call this without arguments, and it is
 * handed to the header as its left action.
 */
@Composable
fun TrainingDemoScreen(onBackClick: () -> Unit = {}) {
    // The header modifier and the Scaffold both use backgroundColorBgTertiary, so the top bar and
    // the body show the same color.
    Scaffold(
        topBar = {
            CVPageHeader(
                cvStringResource(R.string.cognitive_training_demo_title),
                CommonTheme.color.textColorTextPrimary,
                painterResource(com.dallefen.lib_common.R.drawable.icon_rollback),
                CommonTheme.color.foregroundColorFgSecondary,
                leftAction = onBackClick,
                modifier = Modifier
                    .background(CommonTheme.color.backgroundColorBgTertiary))
        },
        backgroundColor = CommonTheme.color.backgroundColorBgTertiary
    ) { innerPadding ->

    }
}

@Preview
@Composable
fun TrainingDemoScreenPreview() {
    CommonTheme {
        TrainingDemoScreen()
    }
}
