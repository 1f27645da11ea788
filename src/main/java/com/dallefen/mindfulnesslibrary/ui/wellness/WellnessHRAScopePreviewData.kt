package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.runtime.Composable
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScoreResponse

/**
 * Preview sample of the HRA card: state 1 is an assessment not yet taken, state 2 a completed one
 * with its score.
 */
@Composable
internal fun WellnessHRAScopePreviewData(state: Int) {
    val completed = state == 2
    WellnessHRAScope(
        response = WellnessScoreResponse(
            completed = completed,
            iconUrl = "",
            lastUpdate = if (completed) "2026-01-01" else "",
            level = if (completed) 3 else 0,
            note = if (completed) "Keep up the good work" else "Take the assessment to see your score",
            score = if (completed) 72 else 0,
            maxScore = 100,
            levelTitle = if (completed) "Good" else "",
            displayRule = state,
        ),
        gotoReport = {},
        clickHraConsent = {},
    )
}
