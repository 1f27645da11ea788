/*
 * Shows the goal journey of one pillar. On entry, and whenever code changes, the view model is
 * asked for that pillar's journey, and its UI state drives the body. A Success result is copied
 * into PillarData, and each goal segment becomes one lazy row through GoalSegmentItemContent. That
 * class puts the WellnessSurfaceContent badge above the first row and draws every segment with
 * GoalPageItem. Loading shows the common loading layout, and any other state leaves the body
 * empty.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dallefen.cvdesign.designsystem.CommonLoadingLayout
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.network.entity.GoalSegment
import com.dallefen.mindfulnesslibrary.network.entity.PillarData
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel
import com.dallefen.mindfulnesslibrary.uistate.WellnessJourneyPillarCodeUiState
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * The journey of one pillar ([code]): its goal over the list of milestone segments, each with its
 * days. Loaded from the pillar's journey on entry.
 */
@Composable
fun WellnessJourneyRoute(
    navHostController: NavHostController,
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    code: String,
    title: String,
    vm: PillarGoalModel = koinViewModel(),
) {
    // Keyed on code, so the fetch runs once on entry and again only when code changes, not on
    // every recomposition.
    LaunchedEffect(code) { vm.getWellnessJourney(code) }
    // Each new UI state emitted by the view model recomposes the body below.
    val state by vm.wellnessJourneyPillarCodeUiState.collectAsState()
    CommonColumnLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        appBar = {
            CVPageHeader(titleName = title, leftAction = { composeNavigator.popBackStack() })
        },
    ) {
        // Binding to s gives a plain local value that can be smart-cast in each branch, which the
        // delegated state property cannot be.
        when (val s = state) {
            is WellnessJourneyPillarCodeUiState.Success -> {
                val result = s.data
                // PillarData is rebuilt only when result changes, so the remember below keeps the
                // same GoalSegmentItemContent across recompositions.
                val data = remember(result) {
                    PillarData(
                        result.pillarCode, result.pillarViewCode, result.goalSegments,
                        result.goalTitle, result.icon, result.iconUrl, result.title
                    )
                }
                // A null segment list becomes empty, so no rows are drawn and the header badge on
                // the first row is not shown either.
                val segments = data.goalSegments.orEmpty()
                // The item content indexes into this same list, so every index handed over by
                // itemsIndexed is in range.
                val itemContent = remember(data) { GoalSegmentItemContent(segments, composeNavigator, data) }
                LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                    // The item value is ignored because the content looks it up by index, and this
                    // is the LazyItemScope of the row.
                    itemsIndexed(segments) { index, _ -> itemContent(this, index) }
                }
            }

            is WellnessJourneyPillarCodeUiState.Loading -> CommonLoadingLayout()
            else -> {}
        }
    }
}

/** The badge at the head of the journey: the pillar's goal icon and title. */
@Composable
fun WellnessSurfaceContent(data: PillarData) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // iconUrl is used unless it is null, and only then is icon used. An empty iconUrl is still
        // used.
        GlideImage(imageModel = { data.iconUrl ?: data.icon }, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(6.dp))
        // Falls back from goalTitle to title, then to empty text.
        Text(
            text = data.goalTitle ?: data.title ?: "",
            style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPrimary)
        )
    }
}

/** A day the server sends as yyyy-MM-dd, in the app's display form. */
private fun String?.shown() = runCatching { TimeUtils.formatDate(this!!, "yyyy-MM-dd", TimeUtils.pattern_dd_MM_yyyy) }.getOrDefault(orEmpty())

/**
 * One milestone of the journey: its number and dates, then its days with the tasks done of the
 * tasks given (today's day marked).
 */
@Composable
fun GoalPageItem(
    navigator: AppComposeNavigator,
    item: GoalSegment,
    data: PillarData,
    index: Int,
    itemCount: Int,
) {
    // The 8dp vertical padding comes before the clip and background, so it leaves a gap outside
    // the rounded card. The 16dp padding comes after them, so it lies inside the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The milestone number falls back to the row's position. For example, index 2 with no
        // milestone and 5 segments reads as 3/5.
        Text(
            text = "${cvStringResource(R.string.goal_progress_tabname_milestone)} ${item.milestone ?: index + 1}/$itemCount",
            style = CommonTheme.typography.textMdBold.copy(color = CommonTheme.color.textColorTextPrimary)
        )
        // shown turns a null date into empty text. If formatDate throws, the raw string is shown
        // unchanged.
        Text(
            text = "${item.startDate.shown()} - ${item.endDate.shown()}",
            style = CommonTheme.typography.textXsRegular.copy(color = CommonTheme.color.textColorTextTertiary)
        )
        // A null daily summary gives a card with only the heading and dates.
        item.dailySummary.orEmpty().forEach { day ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // Only today == true gets the brand colour. Both false and null use the secondary
                // colour.
                Text(
                    text = day.day.shown(),
                    style = CommonTheme.typography.textSmRegular.copy(
                        color = if (day.today == true) CommonTheme.color.textColorTextBrandPrimary
                        else CommonTheme.color.textColorTextSecondary
                    )
                )
                // Missing counts show as 0. For example, completedTasks null and totalTasks 4
                // reads 0/4.
                Text(
                    text = "${day.completedTasks ?: 0}/${day.totalTasks ?: 0}",
                    style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextPrimary)
                )
            }
        }
    }
}
