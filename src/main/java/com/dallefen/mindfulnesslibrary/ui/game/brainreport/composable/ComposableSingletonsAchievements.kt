/*
 * Keeps Compose lambdas as fields of one object, so each is built once and the same instance is
 * returned on every read. lambda_1 draws a fixed-size grey skeleton card for a lazy list item and
 * ignores the item index it receives. lambda_2, lambda_3 and lambda_4 each call Achievements with
 * a hand-built AchievementsUiState: loading, loaded with one unlocked and one locked entry, and
 * not loading with an error and no entries. The locked entry has a null statsText, so that case is
 * covered too.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme

import com.dallefen.mindfulnesslibrary.ui.game.brainreport.AchievementUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.AchievementsUiState

/**
 * Stable lambda singletons for [Achievements].
 */
object ComposableSingletonsAchievements {
    /** Skeleton placeholder card for a lazy list item. */
    internal val lambda_1: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        Column(
            modifier = Modifier
                .width(160.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(CommonTheme.color.backgroundColorBgPrimary)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Clip comes before background so the grey fill is drawn inside the 12dp rounded
            // corners; in the reverse order the fill would keep square corners.
            Box(
                modifier = Modifier.size(96.dp).clip(RoundedCornerShape(12.dp)).background(Color(0xFFE5E7EB))
            )
            // Spacers give fixed gaps, 12dp after the image block and 8dp after the title bar.
            Spacer(Modifier.height(12.dp))
            // fillMaxWidth here resolves to the card's inner width: 160dp minus 16dp of padding on
            // each side gives 128dp.
            Box(
                modifier = Modifier.fillMaxWidth().height(14.dp).clip(RoundedCornerShape(6.dp)).background(Color(0xFFE5E7EB))
            )
            Spacer(Modifier.height(8.dp))
            // RoundedCornerShape(50) takes a percentage, so each corner radius is half of the 18dp
            // height, 9dp, which turns the bar into a pill; its fill is lighter than the other two
            // blocks.
            Box(
                modifier = Modifier.width(72.dp).height(18.dp).clip(RoundedCornerShape(50)).background(Color(0xFFF3F4F6))
            )
        }
    }

    /** Loading state */
    internal val lambda_2: @Composable () -> Unit = { Achievements(state = AchievementsUiState(isLoading = true)) }

    /** Content state with sample achievements */
    internal val lambda_3: @Composable () -> Unit = {
        Achievements(
            state = AchievementsUiState(
                isLoading = false,
                achievements = listOf(
                    AchievementUiModel(
                        id = "streak_3",
                        iconUrl = "",
                        title = "3-Day Streak",
                        statsText = "3",
                        isUnlocked = true
                    ),
                    AchievementUiModel(
                        id = "variety_pack",
                        iconUrl = "",
                        title = "Variety Pack",
                        statsText = null,
                        isUnlocked = false
                    )
                )
            )
        )
    }

    /** Error state */
    internal val lambda_4: @Composable () -> Unit = {
        Achievements(
            state = AchievementsUiState(
                isLoading = false,
                error = IllegalStateException("Network error"),
                achievements = emptyList()
            )
        )
    }
}
