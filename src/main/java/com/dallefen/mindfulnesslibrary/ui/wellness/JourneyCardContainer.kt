package com.dallefen.mindfulnesslibrary.ui.wellness

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.network.entity.WellnessScoreResponse
import com.dallefen.mindfulnesslibrary.network.entity.Widget

/** Where the user stands in the wellness journey, as the header's journey card is told. */
object ViewCode {
    /** Journey started and the health assessment done. */
    const val JOURNEY_HAS_HRA = "JOURNEY_HAS_HRA"
    /** Journey finished. */
    const val JOURNEY_COMPLETED = "JOURNEY_COMPLETED"
    /** A wellness score is shown but the health assessment is not done yet. */
    const val WELLNESS_SCORE_NO_HRA = "WELLNESS_SCORE_NO_HRA"
    /** Journey not started: the health assessment comes first. */
    const val JOURNEY_NO_HRA = "JOURNEY_NO_HRA"
}

/** The screens the journey card opens. */
object AppScheme {
    /** The daily check-in result: the wellness report. */
    val navDailyCheckInResult: String get() = MindfulnessScreens.WellnessReport.route
    /** The wellness survey: the health assessment. */
    val navWellnessSurvey: String get() = MindfulnessScreens.HealthAssessment.route
}

/** Opens [uri], handing [args] over as query parameters. */
fun AppComposeNavigator.goto(uri: String, args: Map<String, String> = emptyMap()) {
    val builder = Uri.parse(uri).buildUpon()
    args.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
    navigate(builder.build().toString())
}

/** The header's journey card: its heading over the wellness score. */
@Composable
fun JourneyCardContainer(
    modifier: Modifier = Modifier,
    title: String,
    widgetList: List<Widget>,
    wellnessScoreResponse: WellnessScoreResponse,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(CommonTheme.spacing.spacingSpacingXl)
    ) {
        Text(
            text = title,
            style = CommonTheme.typography.textMdBold.copy(color = CommonTheme.color.textColorTextPrimary)
        )
        WellnessHRAScope(response = wellnessScoreResponse, gotoReport = {}, clickHraConsent = {})
    }
}
