/*
 * Holds and shows the explanation sheet of the sleep report. rememberExplainColumState keeps one
 * AghBottomColumState across recompositions, and CommonExplainBottomColum draws whatever Explain
 * that state's data holds inside BottomColum. The state is the only link between whoever sets the
 * Explain and the sheet, so both must get the same instance.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.cvdesign.designsystem.BottomColum
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.network.entity.Explain

/** The sheet state of the metric explanations, kept across recompositions. */
@Composable
fun rememberExplainColumState(): AghBottomColumState<Explain> = remember {
    // remember with no keys keeps one state per call site; without it each recomposition would
    // start a new, closed sheet state.
    AghBottomColumState<Explain>()
}

/**
 * The bottom sheet that shows the explanation last handed to [state]: its title over its text.
 * Tapping outside or pressing back closes it.
 */
@Composable
fun CommonExplainBottomColum(state: AghBottomColumState<Explain>) {
    BottomColum(state) {
        // Read inside the sheet's content, so the text follows the latest data; null data shows an
        // empty title and body through orEmpty.
        val explain = state.data
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .padding(horizontal = 16.dp, vertical = 24.dp)
        ) {
            Text(
                text = explain?.title.orEmpty(),
                style = CommonTheme.typography.textLgBold,
                color = CommonTheme.color.textColorTextPrimary
            )
            VerticalSpacer(12.dp)
            Text(
                text = explain?.content.orEmpty(),
                style = CommonTheme.typography.textSmRegular,
                color = CommonTheme.color.textColorTextSecondary
            )
            VerticalSpacer(24.dp)
        }
    }
}
