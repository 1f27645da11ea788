/*
 * Draws the page header as a composable function object. The header has an empty title and a
 * question-circle icon on the left, and tapping that icon finishes the activity reached from the
 * stored context. Padding by the status bar insets keeps the header below the system status bar
 * instead of underneath it.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.mindfulnesslibrary.R

class HeaderContent(private val ctx: Context) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CVPageHeader(
            titleName = "",
            leftIcon = painterResource(id = R.drawable.icon_question_circle),
            leftAction = {
                ctx.findActivity()?.finish()
            },
            modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)
        )
    }
}
