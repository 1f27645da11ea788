/*
 * Renders the body of a meditation-category bottom sheet from the current
 * MeditationCategoryUiState. On Success it draws a column of exactly sheetHeight holding a
 * zero-height player view, a drag handle, an optional animated title and a lazy list of
 * categories. On Loading it draws a skeleton of the same height, and any other state draws
 * nothing. Each row shows the category name, its tag, a release date and an optional image, and
 * tapping a row opens the journey detail page. The State fields are read during composition, so a
 * change to any of them recomposes the sheet.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.uistate.MeditationCategoryUiState

/**
 * Holds the sheet's inputs as constructor fields; the three State fields are owned by the caller,
 * and bottomSheetExpand is only handed on to the title content.
 */
internal class BottomSheetContent(private val sheetHeight: Dp,
                                  private val meditationCategoryState: State<MeditationCategoryUiState>,
                                  private val exoPlayer: ExoPlayer,
                                  private val showContentTitle: State<Boolean>,
                                  private val bottomSheetExpand: MutableState<Int>,
                                  private val ctx: Context,
                                  private val groupCode: String,
                                  private val journeyViewCode: String) {
    /**
     * Called like a function from inside a column; the whole UI is chosen from the state value
     * read here.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Reading meditationCategoryState.value subscribes this composable, so a switch from
        // Loading to Success swaps the skeleton for the list.
        when (val uiState = meditationCategoryState.value) {
            is MeditationCategoryUiState.Success -> {
                // The Success payload wraps the category list one level deeper, hence data.data.
                val meditationCategoryLibraryList = uiState.data.data
                // requiredHeight pins the sheet to sheetHeight even if the parent offers a
                // different height.
                Column(
                    modifier = Modifier
                        .requiredHeight(sheetHeight)
                        .background(color = CommonTheme.color.backgroundColorBgPrimary),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // zero-height player view
                    PlayerView(
                        exoPlayer,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.dp)
                    )

                    // handle bar at middle top
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(0.dp, 16.dp, 0.dp, 12.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The 36 by 4 dp pill is centred by its own align, which takes precedence
                        // over the parent's TopStart alignment.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(50.dp))
                                .width(36.dp)
                                .height(4.dp)
                                .background(color = CommonTheme.color.backgroundColorBgQuaternary)
                                .align(Alignment.Center)
                        )
                    }

                    // Takes the space left below the handle, so the title and list scroll inside
                    // the fixed sheet height.
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The delegate reads showContentTitle here, so flipping it runs the enter
                        // or exit animation below.
                        val showTitle by showContentTitle
                        // Fading and sliding toward the top makes the list move up to fill the
                        // title's space when it hides.
                        AnimatedVisibility(
                            visible = showTitle,
                            enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                            exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top)
                        ) {
                            // Receives the same MutableState instance as this class, so any write
                            // it makes is seen by the sheet's owner.
                            BottomSheetTitleContent(bottomSheetExpand = bottomSheetExpand)
                        }

                        // Only rows on screen are composed, so the per-row work below runs again
                        // as rows scroll into view.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                        ) {
                            // Rows are keyed by category code; codes must be unique within the
                            // list because Compose rejects duplicate keys.
                            itemsIndexed(
                                items = meditationCategoryLibraryList,
                                key = { _, item ->
                                    item.code
                                }
                            ) { _, meditationCategory ->
                                var releaseTimeText =
                                    ctx.resources.getString(R.string.title_just_now)
                                // An empty release_date_time keeps the "just now" string; any
                                // other value is parsed and reformatted.
                                if (meditationCategory.release_date_time.isNotEmpty()) {
                                    // The !! throws if parsing yields null, so a non-empty value
                                    // must be a parseable ISO string; the output has month, day
                                    // and four-digit year, separated by dashes.
                                    val transformTime = DateTime.toDateTimeFormat(
                                        datetime = DateTime.fromISOStringToDate(
                                            meditationCategory.release_date_time
                                        )!!,
                                        format = "MM-dd-yyyy"
                                    )
                                    // Replaces the default text only for rows that have a release
                                    // date.
                                    releaseTimeText = transformTime
                                }

                                // Takes the url of the first attribute whose type matches
                                // RESOURCES_TYPE_IMAGE; it stays null when no attribute matches,
                                // and the trailing content receives that null.
                                val urlNeverRecommendIcon: String? =
                                    meditationCategory.attributes.find {
                                        it.type == RESOURCES_TYPE_IMAGE
                                    }?.url

                                // The headline is the category name, the leading icon is a fixed
                                // drawable, and the overline combines the tag chip with the
                                // release text.
                                ListItem(
                                    headlineContent = {
                                        Text(
                                            text = meditationCategory.name,
                                            style = CommonTheme.typography.paragraphTextLargeRegular,
                                            color = CommonTheme.color.textColorTextPrimaryDefault
                                        )
                                    },
                                    leadingContent = {
                                        Icon(
                                            painter = painterResource(id = R.drawable.icon_source_content),
                                            contentDescription = "resource type image",
                                            tint = CommonTheme.color.iconColorIconPrimaryDefault
                                        )
                                    },
                                    overlineContent = {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.Start
                                        ) {
                                            // The tag name is shown with a leading "#" on a
                                            // rounded, tinted background.
                                            Text(
                                                text = "#${meditationCategory.tag.name}",
                                                style = CommonTheme.typography.paragraphTextSmallRegular,
                                                textAlign = TextAlign.Center,
                                                modifier = Modifier
                                                    .clip(shape = RoundedCornerShape(8.dp))
                                                    .background(CommonTheme.color.textColorTextWarningDefault)
                                                    .padding(PaddingValues(horizontal = 4.dp)),
                                                color = CommonTheme.color.sceneColorSceneLightDefault
                                            )
                                            // Shows either the formatted date or the "just now"
                                            // fallback chosen above.
                                            Text(
                                                text = releaseTimeText,
                                                style = CommonTheme.typography.paragraphTextSmallBold,
                                                modifier = Modifier
                                                    .padding(PaddingValues(start = 4.dp)),
                                                color = CommonTheme.color.textColorTextSecondaryDefault
                                            )
                                        }
                                    },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(92.0.dp)
                                        .padding(1.dp)
                                        .clickable {
                                            // An empty groupCode falls back to the category's own
                                            // code, so with groupCode "" and code "A1" both
                                            // groupCode and meditationCode are sent as "A1".
                                            var groupCodeParam: String = groupCode
                                            if (groupCodeParam.isEmpty()) groupCodeParam =
                                                meditationCategory.code

                                            // Logs both codes so the fallback choice can be
                                            // checked.
                                            DMLog.Debug(message = "groupCodeParam code : $groupCodeParam, meditationCategory code ${meditationCategory.code}")
                                            // The journey code is the same for every row, and the
                                            // page is always opened with looping on.
                                            LibraryRouteUtils.openJourneyDetailedPage(
                                                context = ctx,
                                                groupCode = groupCodeParam,
                                                meditationCode = meditationCategory.code,
                                                journeyCode = journeyViewCode,
                                                isLoop = true
                                            )
                                        }
                                        .padding(PaddingValues(horizontal = 16.dp)),
                                    trailingContent = { ContentTrailingContent(urlNeverRecommendIcon) }
                                )

                                // A 1 dp divider follows every row, including the last.
                                Divider(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(1.dp),
                                    color = CommonTheme.color.sceneColorSceneDivisionDefault
                                )
                            }
                        }
                    }
                }
            }

            is MeditationCategoryUiState.Loading -> {
                // The skeleton takes the same sheetHeight, so the sheet keeps its size while
                // loading.
                MeditationExerciseSheetSkeleton(sheetHeight)
            }

            else -> {
            }
        }
    }
}
