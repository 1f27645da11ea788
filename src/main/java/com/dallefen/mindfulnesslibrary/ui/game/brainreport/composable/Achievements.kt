/*
 * Renders the achievements section of a cognitive report. It shows a header, then one of three
 * bodies chosen from AchievementsUiState: a skeleton row while loading, a failure message when an
 * error arrived with no items, or a horizontally scrolling row of cards. The row takes the height
 * of its tallest card and each card fills that height, so a card with a longer title sets the
 * common height. The weighted spacer in the modifier-taking AchievementCard then pushes every
 * badge down to the same bottom line. A second AchievementCard overload uses a fixed gap instead,
 * and the private skeleton composables copy the card's width, padding and icon block so the layout
 * holds steady when loading ends.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.AchievementUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.AchievementsUiState
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage

/**
 * Lays out the header and then exactly one body chosen from the state. The caller's modifier is
 * applied before the width and 32dp vertical padding, so it wraps the whole section.
 */
@Composable
fun Achievements(
    state: AchievementsUiState,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 32.dp, bottom = 32.dp),
    ) {
        // Header
        Text(
            text = cvStringResource(R.string.cognitive_report_achievement_header),
            style = CommonTheme.typography.textLgBold,
            color = CommonTheme.color.textColorTextPrimary,
            modifier = Modifier.padding(bottom = 16.dp)
        )

        // Branch order matters. isLoading is checked first, so loading wins even when error is
        // set. The error text appears only when there are also no items, so items already loaded
        // stay visible alongside an error. When the state is not loading, has no error and has an
        // empty list, the else branch draws an empty row and only the header shows.
        when {
            state.isLoading -> AchievementsLoading()
            state.error != null && state.items.isEmpty() -> {
                Text(
                    text = cvStringResource(R.string.cognitive_report_achievement_load_failed),
                    style = CommonTheme.typography.textSmRegular,
                    color = CommonTheme.color.textColorTextSecondary
                )
            }
            else -> {
                // Remembered so the horizontal scroll offset survives recomposition instead of
                // snapping back to the start.
                val scrollState = rememberScrollState()
                // IntrinsicSize.Max makes the row as tall as the tallest card's intrinsic height.
                // Each card then fills that height. Example: if one title wraps to two lines and
                // another takes one, both cards get the two-line height and the shorter one's
                // weighted spacer absorbs the extra line.
                Row(
                    modifier = Modifier
                        .horizontalScroll(scrollState)
                        .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // A plain forEach composes every card at once, unlike the LazyRow used for the
                    // skeleton. Passing modifier by name selects the overload below that takes a
                    // modifier.
                    state.items.forEach { model ->
                        AchievementCard(
                            achievement = model,
                            modifier = Modifier.fillMaxHeight()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Card used in the achievements row. The caller's fillMaxHeight stretches it, and its weighted
 * spacer turns that extra height into space above the badge.
 */
@Composable
fun AchievementCard(
    achievement: AchievementUiModel,
    modifier: Modifier = Modifier
) {
    // Alpha is applied to the whole column, so an incomplete card fades everything it draws to
    // 60%, including its background and title.
    val alphaValue = if (achievement.isCompleted) 1.0f else 0.6f

    // Padding comes after background, so the 16dp inset sits inside the coloured card. That leaves
    // 160 - 32 = 128dp of content width, enough for the 110dp icon box.
    Column(
        modifier = modifier
            .width(160.dp)
            .alpha(alphaValue)
            .clip(RoundedCornerShape(16.dp))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 图标区域
        Box(
            modifier = Modifier.size(110.dp),
            contentAlignment = Alignment.Center
        ) {
            // With a blank URL no image is requested, but the fixed 110dp box still reserves the
            // space so titles line up across cards.
            if (achievement.iconUrl.isNotBlank()) {
                GlideImage(
                    imageModel = { achievement.iconUrl },
                    imageOptions = ImageOptions(contentScale = ContentScale.Inside),
                    modifier =  Modifier
                        .size(110.dp)
                        .zIndex(1f)
                )
            }
        }

        // Spacer 正好是 12dp
        Spacer(modifier = Modifier.height(12.dp))

        // No maxLines is set, so a long title wraps within the 128dp content width and makes the
        // card taller. Through IntrinsicSize.Max, that raises the height of the whole row.
        Text(
            text = achievement.title,
            style = CommonTheme.typography.textSmBold,
            color = CommonTheme.color.textColorTextPrimary,
            textAlign = TextAlign.Center
        )

        // 填充剩余空间，把标记摁到最底部
        Spacer(modifier = Modifier.weight(1f))

        val achievementBackground = CommonTheme.color.backgroundColorBgSecondary

        val borderColor = CommonTheme.color.borderColorBorderPrimary

        val textColor = if (achievement.isCompleted) CommonTheme.color.textColorTextSecondary else CommonTheme.color.textColorTextBrandPrimary

        // The empty 22dp row matches the badge height, so completed and incomplete cards with
        // equal titles measure the same.
        if (!achievement.isCompleted) {
            // 未完成时保留与完成标记等高的占位
            Row(
                modifier = Modifier.height(22.dp)
            ) {
            }
        } else {
            // 胶囊框包裹图标与文字
            Row(
                modifier = Modifier
                    .height(22.dp)
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull))
                    .background(achievementBackground)
                    .border(
                        width = 1.dp,
                        color = borderColor,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                    )
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // contentDescription is null because the text beside the icon already says the
                // achievement is completed.
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = CommonTheme.color.foregroundColorFgTertiary
                )
                Text(
                    text = cvStringResource(R.string.cognitive_report_achievement_completed),
                    style = CommonTheme.typography.textXsMedium,
                    color = textColor
                )
            }
        }
    }
}





// Placeholder card with the same size and shape as AchievementCard: icon block and title bar.
@Composable
private fun AchievementCardLoading() {
    // Has no badge row and no weighted spacer. It only approximates the card's upper part while
    // data loads.
    Column(
        modifier = Modifier
            .width(160.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 55dp corner radius on a 110dp square is half the side, which turns the block into a
        // circle standing in for the icon.
        Box(
            modifier = Modifier
                .size(110.dp)
                .clip(RoundedCornerShape(55.dp))
                .background(CommonTheme.color.backgroundColorBgSecondary)
        )
        Spacer(modifier = Modifier.height(12.dp))
        // 70% of the 128dp content width gives a bar of about 89.6dp, short of a full line, to
        // suggest a title.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .height(14.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(CommonTheme.color.backgroundColorBgSecondary)
        )
    }
}

//  Achievements 组件骨架屏加载
@Composable
private fun AchievementsLoading() {
    // Zero horizontal content padding keeps the first placeholder flush with the header's left
    // edge, just as the real row is.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Always shows four placeholders, whatever the number of items that later arrives.
        items(4) {
            AchievementCardLoading()
        }
    }
}

// UI Preview

@Preview(name = "LightMode", device = "spec:width=393dp,height=852dp")
@Preview(
    name = "DarkMode",
    uiMode = UI_MODE_NIGHT_YES,
    device = "spec:width=393dp,height=852dp",
)
/**
 * With isLoading true, the first branch of Achievements is taken, so only the header and the four
 * skeleton cards render.
 */
@Composable
private fun AchievementsLoadingPreview() {
    CommonTheme {
        Achievements(
            state = AchievementsUiState(
                isLoading = true,
                items = emptyList()
            )
        )
    }
}

@Preview(name = "LightMode", device = "spec:width=393dp,height=852dp")
@Preview(
    name = "DarkMode",
    uiMode = UI_MODE_NIGHT_YES,
    device = "spec:width=393dp,height=852dp",
)
/**
 * Every iconUrl is blank, so no image is loaded and the icon areas stay empty. The mix of
 * completed and incomplete items shows the 60% fade next to full opacity. The blank third title
 * shows a completed badge with no text above it.
 */
@Composable
private fun AchievementsSuccessPreview() {
    CommonTheme {
        Achievements(
            state = AchievementsUiState(
                isLoading = false,
                items = listOf(
                    AchievementUiModel(
                        code = "LatestAchievements_badge",
                        iconUrl = "",
                        title = "Focus",
                                value = "0/10 sessions",
                        isCompleted = false
                    ),
                    AchievementUiModel(
                        code = "LatestAchievements_badge",
                        iconUrl = "",
                        title = "OK member",
                        value = "3/10 sessions",
                        isCompleted = false
                    ),
                    AchievementUiModel(
                        code = "LatestAchievements_badge",
                        iconUrl = "",
                        title = "",
                        value = "40 sessions",
                        isCompleted = true
                    ),
                    AchievementUiModel(
                        code = "LatestAchievements_badge",
                        iconUrl = "",
                        title = "1st badge",
                        value = "1 session",
                        isCompleted = true
                    )
                )
            )
        )

    }
}

@Preview(name = "LightMode", device = "spec:width=393dp,height=852dp")
@Preview(
    name = "DarkMode",
    uiMode = UI_MODE_NIGHT_YES,
    device = "spec:width=393dp,height=852dp",
)
/**
 * The list is empty and an error is set, which hits the failure-message branch. A non-empty list
 * here would show the cards instead.
 */
@Composable
private fun AchievementsErrorPreview() {
    CommonTheme {
        Achievements(
            state = AchievementsUiState(
                isLoading = false,
                items = emptyList(),
                error = RuntimeException("Network error")
            )
        )
    }
}

// 不带外部 modifier 的成就卡片，标题下方为固定 8dp 间距
@Composable
fun AchievementCard(achievement: AchievementUiModel) {
    // Same 60% fade for incomplete achievements as the modifier-taking card.
    val alphaValue = if (achievement.isCompleted) 1.0f else 0.6f

    Column(
        modifier = Modifier
            .width(160.dp)
            .alpha(alphaValue)
            .clip(RoundedCornerShape(16.dp))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 图标区域
        Box(
            modifier = Modifier.size(110.dp),
            contentAlignment = Alignment.Center
        ) {
            if (achievement.iconUrl.isNotBlank()) {
                GlideImage(
                    imageModel = { achievement.iconUrl },
                    imageOptions = ImageOptions(contentScale = ContentScale.Inside),
                    modifier = Modifier
                        .size(110.dp)
                        .zIndex(1f)
                )
            }
        }

        // Spacer 正好是 12dp
        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = achievement.title,
            style = CommonTheme.typography.textSmBold,
            color = CommonTheme.color.textColorTextPrimary,
            textAlign = TextAlign.Center
        )

        // Fixed gap in place of the weighted spacer. In a row of mixed title lengths, the badges
        // of these cards therefore sit at different heights.
        Spacer(modifier = Modifier.height(8.dp))

        val achievementBackground = CommonTheme.color.backgroundColorBgSecondary

        val borderColor = CommonTheme.color.borderColorBorderPrimary

        val textColor = if (achievement.isCompleted) CommonTheme.color.textColorTextSecondary else CommonTheme.color.textColorTextBrandPrimary

        // The 22dp placeholder keeps incomplete cards as tall as completed ones. Its arrangement
        // and alignment have no effect because the row is empty.
        if (!achievement.isCompleted) {
            // 未完成时保留与完成标记等高的占位
            Row(
                modifier = Modifier.height(22.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
            }
        } else {
            // 胶囊框包裹图标与文字
            Row(
                modifier = Modifier
                    .height(22.dp)
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull))
                    .background(achievementBackground)
                    .border(
                        width = 1.dp,
                        color = borderColor,
                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                    )
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Same decorative check icon as the other overload, with the adjacent text
                // carrying the meaning.
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = CommonTheme.color.foregroundColorFgTertiary
                )
                Text(
                    text = cvStringResource(R.string.cognitive_report_achievement_completed),
                    style = CommonTheme.typography.textXsMedium,
                    color = textColor
                )
            }
        }
    }
}
