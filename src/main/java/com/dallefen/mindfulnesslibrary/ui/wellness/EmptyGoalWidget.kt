/*
 * Draws a card shown when the user has no wellness goals, with an image loaded from a URL, a title
 * and a centered description, all taken from an EmptyGoalResponse. EmptyGoalWidget supplies a
 * default WellnessEmptyGoalsModel through Koin and hands every argument to EmptyGoalWidgetScreen,
 * which builds the layout.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.EmptyGoalResponse
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessEmptyGoalsModel
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * When no model is passed, koinViewModel() obtains one scoped to the current ViewModelStoreOwner;
 * passing a model skips that lookup.
 */
@Composable
fun EmptyGoalWidget(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    data: EmptyGoalResponse,
    model : WellnessEmptyGoalsModel = koinViewModel()) {

    EmptyGoalWidgetScreen(
        composeNavigator,
        scaffoldState,
        data = data,
        model
    )
}

@Composable
fun EmptyGoalWidgetScreen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    data: EmptyGoalResponse,
    viewModel: WellnessEmptyGoalsModel
) {

    // Only horizontal spacing is applied here, so the card is inset from the screen sides while
    // stacking tightly with neighbours above and below.
    Box(
        modifier = Modifier
            .padding(horizontal = CommonTheme.spacing.spacingXl, vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Background comes before padding, so the rounded fill spans the whole card and the
        // content sits spacingXl inside its edge.
        Column(
            modifier = Modifier
                .background(
                    CommonTheme.color.backgroundColorBgPrimary,
                    RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .padding(all = CommonTheme.spacing.spacingXl)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {

            // The image is a fixed 110.dp square, and the URL is supplied through a lambda that
            // Glide calls when it loads; plain RequestOptions adds no transformations.
            GlideImage(
                imageModel = { data.iconUrl },
                requestOptions = {
                    RequestOptions()
                },
                modifier = Modifier
                    .size(110.dp)
            )

            VerticalSpacer(height = 8.dp)

            // A null title falls back to an empty string instead of skipping the Text.
            Text(
                text = data.pillarViewTitle?: "",
                color = CommonTheme.color.textColorTextMindfulnessPrimary,
                style = CommonTheme.typography.text2XsMedium,
            )

            VerticalSpacer(height = 4.dp)

            // The description gets extra side padding on top of the card's, so long text wraps
            // narrower than the title and stays centered.
            Text(
                text = data.description?: "",
                modifier = Modifier
                    .padding(horizontal = CommonTheme.spacing.spacingXl),
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textSmBold,
                textAlign = TextAlign.Center
            )
        }
    }

}
