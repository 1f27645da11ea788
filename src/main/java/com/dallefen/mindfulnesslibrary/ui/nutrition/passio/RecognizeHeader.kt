/*
 * Draws the page header with an empty title below the status bar, and gives it a left icon that
 * closes the current activity.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

import android.content.Context

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.mindfulnesslibrary.R

@Composable
internal fun RecognizeHeader(
    context: Context
) {
    // The status bar inset padding keeps the header out from under the system bar, and the
    // question-circle icon's action only finishes the activity.
    CVPageHeader(
        titleName = "",
        leftIcon = painterResource(R.drawable.icon_question_circle),
        leftAction = FinishActivityAction(context),
        modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)
    )
}
