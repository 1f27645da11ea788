package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.dallefen.cvdesign.designsystem.CommonLoadingLayout
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeViewModel
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDailyHistoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDurationHistoryUiState
import org.koin.androidx.compose.koinViewModel

/**
 * Fixed sample data: durationDay 7 with seven check-in entries, one per day, matching
 * WEEKLY_SEVEN_DAY.
 */
@Composable
fun ChallengeCompletedPopPreview() {
    CommonTheme {
        // onRouteBack does nothing here because there is no navigation to return to.
        ChallengeCompletedPop(
            selectedStrategy = ChallengeSelectionMethod.RecommendedStrategy("ID1", "Take the Challenge to get started", ChallengeType.WEEKLY_SEVEN_DAY, 1),
            customizedCompletionData = ChallengeCompletionData(
                itemIndex = 1,
                startDetailDate = "3/10/2026",
                endDetailDate = "3/17/2026",
                durationDay = 7,
                daysCompleted = 2,
                currentDayIndex = 3,
                challengeStartMessage = "Try a 1-minute breathing exercise",
                challengeStartReminderText = "A gentle reminder for every moment.",
                challengeIcon = Icons.Default.Checklist,
                checkInDataList = buildList {
                    add(ChallengeDateItemData(3, "14", "SAT", false,true, ChallengeCompletionStatus.Completed))
                    add(ChallengeDateItemData(4, "15", "SUN", false,false, ChallengeCompletionStatus.Incomplete))
                    add(ChallengeDateItemData(5, "16", "MON", false,false, ChallengeCompletionStatus.Incomplete))
                    add(ChallengeDateItemData(6, "17", "TUE", true,false, ChallengeCompletionStatus.Incomplete))
                    add(ChallengeDateItemData(7, "18", "WED", false,false, ChallengeCompletionStatus.Incomplete))
                    add(ChallengeDateItemData(8, "19", "THU", false,false, ChallengeCompletionStatus.Incomplete))
                    add(ChallengeDateItemData(9, "20", "FRI", false,false, ChallengeCompletionStatus.Incomplete))
                },
                shareSubTitle ="welcome", shareButtonText =  "share", reflectionButtonText = "reflect", chartCardTitle = "title", journalText = "journal"
            ),
            onRouteBack = {}
        )
    }
}

@Composable
fun EndedDurationSheetScreen(
    model: ChallengeViewModel? = koinViewModel()
) {
    // The screen renders whatever the flow holds now and redraws as the fetch below updates it.
    val state = model!!.challengeDurationHistory.collectAsState()
    // Keyed on model, so the fetch runs once when this enters composition and again only if a
    // different model is passed, not on every recomposition.
    LaunchedEffect(model) {
        model?.getDurationHistoryDetail()
    }
    // Only Loading and Success draw anything; Empty and any other state leave the screen blank.
    when (val uiState = state.value) {
        is ChallengeDurationHistoryUiState.Empty -> {
        }
        is ChallengeDurationHistoryUiState.Loading -> {
            CommonLoadingLayout()
        }
        is ChallengeDurationHistoryUiState.Success -> {
            EndedDurationSheetContent(uiState.data)
        }
        else -> {
        }
    }
}

@Composable
fun EndedDailySheetScreen(
    model: ChallengeViewModel? = koinViewModel()
) {
    val state = model!!.challengeDailyHistory.collectAsState()
    // Same keying as the duration sheet: one fetch per model instance.
    LaunchedEffect(model) {
        model?.getDailyHistoryDetail()
    }
    // Blank for Empty and other states; a spinner while Loading, content on Success.
    when (val uiState = state.value) {
        is ChallengeDailyHistoryUiState.Empty -> {
        }
        is ChallengeDailyHistoryUiState.Loading -> {
            CommonLoadingLayout()
        }
        is ChallengeDailyHistoryUiState.Success -> {
            EndedDailySheetContent(uiState.data)
        }
        else -> {
        }
    }
}
