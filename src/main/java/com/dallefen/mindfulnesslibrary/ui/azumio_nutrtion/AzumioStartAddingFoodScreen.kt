/*
 * Shows an introduction screen with a header, scrollable explanatory text, an illustration
 * overlapping a card of three numbered steps, and an optional start button pinned below the
 * scrolling area. StartAddingFoodScreenRoute binds the screen's two callbacks to the hosting
 * Activity. Back closes that Activity. Start closes it and opens another page through
 * MainIndependentActivity, passing on the route's journeyViewCode and groupCode.
 * StartAddingFoodScreen itself holds no state and only reports clicks through its callbacks.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.ralravio.cvresource.compose.cvStringResource

@Composable
fun StartAddingFoodScreenRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    type: String = "",
    journeyViewCode:String,
    groupCode:String,
) {
    // The LocalContext here must be an Activity, because both callbacks cast it to Activity; any
    // other context type throws ClassCastException on the first click.
    val context = LocalContext.current
    // The start callback finishes the Activity first and then hands the same context to
    // startComposePage with "507" and a map of the two codes, so the next page receives exactly
    // the values given to this route.
    StartAddingFoodScreen(
        type = type,
        onBack = {
            (context as Activity).finish()
        },
        onStartAdding = {
            (context as Activity).finish()
            MainIndependentActivity.startComposePage(
                context,
                "507",
                mapOf("journeyViewCode" to journeyViewCode, "groupCode" to groupCode)
            )
        }
    )
}

/**
 * The type argument only decides whether the start button is shown. The default no-op callbacks
 * let the screen render without a host, as the preview does.
 */
@Composable
fun StartAddingFoodScreen(
    type: String = "",
    onBack: () -> Unit = {},
    onStartAdding: () -> Unit = {},
) {
    // leftAction is remembered with onBack as its key, so the header keeps the same lambda across
    // recompositions until a different onBack is passed.
    CommonColumnLayout(
        modifier = Modifier
            .background(CommonTheme.color.backgroundColorBgPrimary),
        containStatusBar = true,
        statusBarColor = CommonTheme.color.backgroundColorBgPrimary,
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(R.string.nutrition_tracker_history_add_food),
                leftAction = remember(onBack) { { onBack() } },
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
            ) {
                // The weighted column takes the height left over in the layout and scrolls within
                // it, which keeps the button block after it fixed at the bottom.
                VerticalSpacer(height = 24.dp)
                Text(
                    cvStringResource(R.string.nutrition_dailyintakepage_how_does_tracker_work),
                    style = CommonTheme.typography.displaySmBold,
                    color = CommonTheme.color.textColorTextPrimary,
                )
                VerticalSpacer(height = 12.dp)
                Text(
                    cvStringResource(R.string.nutrition_tracker_introduction_description),
                    style = CommonTheme.typography.textSmRegular,
                    color = CommonTheme.color.textColorTextTertiary,
                )
                VerticalSpacer(height = 48.dp)
                // Layout trace: the second image's bottom sits at 180 + 20 = 200dp. The card is
                // shifted down 100dp and padded 120dp at the top, so its title starts at 220dp,
                // 20dp clear of the art.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
                    // Illustration drawn above the steps card, which is shifted down underneath it
                    Box(modifier = Modifier.zIndex(99f), contentAlignment = Alignment.Center) {
                        // This 184dp image and the next one are both centred in the inner Box by
                        // their measured sizes; offsets are applied only after that.
                        Image(
                            painter = painterResource(id = R.drawable.face_scan_intro_bg),
                            contentDescription = "",
                            modifier = Modifier
                                .size(184.dp)
                                .offset(y = 0.dp)
                        )
                        // The 290x180dp image is drawn 20dp right and 20dp down from its centred
                        // position, so it does not line up exactly over the 184dp background.
                        Image(
                            painter = painterResource(id = R.drawable.face_scan_intro),
                            contentDescription = "",
                            modifier = Modifier
                                .height(180.dp)
                                .width(290.dp) // 设置宽度
                                .offset(x = 20.dp, y = 20.dp)
                        )
                    }
                    // offset moves where the card is drawn but not its measured size, so the
                    // card's lower 100dp hangs past the Box bounds without pushing later content
                    // down.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .offset(y = 100.dp)
                            .background(
                                CommonTheme.color.backgroundColorBgSecondary,
                                shape = RoundedCornerShape(size = 12.dp)
                            )
                            .padding(top = 120.dp, start = 24.dp, end = 24.dp, bottom = 24.dp)
                    ) {
                        Text(
                            cvStringResource(R.string.nutrition_tracker_introduction_setup_title),
                            style = CommonTheme.typography.displayXsBold,
                            color = CommonTheme.color.textColorTextPrimary,
                        )
                        VerticalSpacer(height = 24.dp)
                        // The shared step template is formatted with the step number and a
                        // trailing space is appended. For example, "1" produces the first label,
                        // with the same template used for "2" and "3".
                        StepItem(
                            step = cvStringResource(R.string.nutrition_tracker_introduction_step).format(
                                "1"
                            ).plus(" "),
                            description = cvStringResource(R.string.nutrition_tracker_introduction_step_one)
                        )
                        VerticalSpacer(height = 20.dp)
                        StepItem(
                            step = cvStringResource(R.string.nutrition_tracker_introduction_step).format(
                                "2"
                            ).plus(" "),
                            description = cvStringResource(R.string.nutrition_tracker_introduction_step_two)
                        )
                        VerticalSpacer(height = 20.dp)
                        StepItem(
                            step = cvStringResource(R.string.nutrition_tracker_introduction_step).format(
                                "3"
                            ).plus(" "),
                            description = cvStringResource(R.string.nutrition_tracker_introduction_step_three)
                        )
                    }
                }
                // This 120dp spacer covers the 100dp the card overhangs because of its offset,
                // plus 20dp of extra space, so the card's end can still be scrolled into view.
                VerticalSpacer(height = 120.dp)
            }

            if (type.isEmpty()) {
                // The button is built only when type is empty. Any non-empty type shows the
                // introduction without a way to start, leaving only the header's back action.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Clicking runs onStartAdding; in the route this closes the current Activity
                    // before opening the next page.
                    CVButton(
                        hierarchy = CVButton.Hierarchy.PrimaryMindBrand,
                        size = CVButton.Size.lg,
                        text = cvStringResource(R.string.nutrition_tracker_introduction_button_adding_food),
                        modifier = Modifier.fillMaxWidth(),
                        icon = painterResource(id = R.drawable.icon_nutrition_add),
                        onClick = onStartAdding
                    )
                }
            }

        })
}


/**
 * Renders one step as a small brand-coloured label stacked 4dp above its description text.
 */
@Composable
private fun StepItem(step: String, description: String) {
    Column {
        Text(
            step,
            style = CommonTheme.typography.textXsSemiBold,
            color = CommonTheme.color.textColorTextBrandSecondary,
        )
        VerticalSpacer(height = 4.dp)
        Text(
            description,
            style = CommonTheme.typography.textSmRegular,
            color = CommonTheme.color.textColorTextPrimary,
        )
    }
}

/**
 * The preview wraps the screen in CommonTheme, which it reads its colours and typography from. It
 * passes an empty type so the start button is included.
 */
@Preview(showBackground = true)
@Composable
fun StartAddingFoodScreenPreview() {
    CommonTheme {
        StartAddingFoodScreen(
            type = "",
            onBack = {},
            onStartAdding = {}
        )
    }
}
