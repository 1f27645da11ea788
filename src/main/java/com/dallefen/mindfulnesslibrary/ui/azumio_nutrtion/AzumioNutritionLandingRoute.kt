/*
 * Renders the nutrition daily-intake card and routes its taps to other screens, including the
 * assessment flow that may need a consent step first. The route collects two view-model flows:
 * while consent is loading it shows a spinner, and on success it works out the terms status and
 * opens the assessment activity once. The card draws a kcal ring and three macro bars from a
 * NutritionDailyDetail. Whether the user has an assessment (hasAssess) decides between an edit
 * badge with an add-food button and a start-assessment button. That button either asks the view
 * model for consent or launches the assessment at once. Before launch, the user's profile is
 * filtered to valid fields and sent as JSON.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.healthdemo.utils.roundToCeiling
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.nutrition.CircularProgressIndicator
import com.dallefen.mindfulnesslibrary.ui.nutrition.HorizontalProgressIndicator
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentCodeStateUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.google.gson.Gson
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable that ties consent state to the card. The view model defaults to a Koin-resolved
 * instance, and its consentState is what the start-assessment button feeds when the widget needs
 * terms signed. Composition order matters: consent handling is emitted first, then the card, then
 * post-consent handling.
 */
@Composable
fun AzumioNutritionLandingRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    name: String?,
    widget: Widget?,
    groupCode: String,
    journeyViewCode: String,
    data: NutritionDailyDetail,
    model: AzumioNutritionViewModel = koinViewModel()
) {
    val context = LocalContext.current

    // Both flows are observed as Compose state, so each emission recomposes the route and re-runs
    // both when blocks below.
    val verifyUiState by model.consentState.collectAsState()
    val postConsentUiState by model.postConsent.collectAsState()

    // Only Loading and Success react here; any other consent state adds nothing, and the card
    // below is composed in every state, including alongside the loading indicator.
    when (verifyUiState) {
        is ConsentCodeStateUiState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                AghLoadingIndicator()
            }
        }

        is ConsentCodeStateUiState.Success -> {
            // The explicit cast is needed because a delegated `by` property cannot be smart-cast
            // inside the when branch.
            val consentResult = (verifyUiState as ConsentCodeStateUiState.Success).data
            // The whole consent result is serialized and handed on unchanged as reqResponse for
            // the assessment screen.
            val welcomeInfoData = Gson().toJson(consentResult)
            var termsStatus: Int? = null // 0-不需要签署用户协议，1-需要签署用户协议
            // Only an explicit agreeStatus == true combined with updateStatus == false forces 0.
            // Every other combination, including nulls, falls back to the widget's setting. For
            // example, agreeStatus = true with updateStatus = null takes the else branch and uses
            // widget?.termsStatus, which is null when there is no widget.
            if (consentResult.agreeStatus == true) {
                if (consentResult.updateStatus == false) {
                    termsStatus = 0
                } else {
                    termsStatus = widget?.termsStatus
                }
            } else {
                termsStatus = widget?.termsStatus
            }
            LaunchedEffect(verifyUiState) {
                // On this path the terms and privacy links and the welcome texts come from the
                // consent result. The direct launch in AssessmentActionSection takes its welcome
                // texts from the widget and passes no links.
                WellnessTool.startNutritionAccessmentActivity(
                    context = context,
                    groupCode = groupCode,
                    termsStatus = termsStatus,
                    privacyImage = widget?.privacyImage,
                    widgetIcon = widget?.widgetIcon,
                    termsLink = consentResult.termsLink,
                    privacyLink = consentResult.privacyLink,
                    reqResponse = welcomeInfoData,
                    userInfo = buildAssessmentUserInfoJson(data.userInfo),
                    welcomeTitle = consentResult.welcomeTitle ?: "",
                    welcomeContent = consentResult.welcomeContent ?: "",
                    journeyViewCode = journeyViewCode,
                )
                // The launch runs in an effect keyed on the state, so recompositions do not start
                // the assessment activity again, and the state is reset right after the launch.
                model.resetState()
            }
        }

        else -> {}
    }

    // The card is always composed, whatever the consent state is. The add-food callback is built
    // here, so it can use the route's context and the shared store flag.
    NutritionScreen(
        data,
        name,
        widget,
        groupCode,
        journeyViewCode,
        onClickAddFood = {
            if (Global.store?.retrieveBoolean("HAVE_ENTRY_AZUMIO_START_ADD") == true) {
                MainIndependentActivity.startComposePage(
                    context = context,
                    pageType = "507",
                    extras = mapOf(
                        "journeyViewCode" to journeyViewCode,
                        "groupCode" to groupCode
                    )
                )
            } else {
                Global.store?.store("HAVE_ENTRY_AZUMIO_START_ADD", true)
                MainIndependentActivity.startComposePage(
                    context = context,
                    pageType = "50212",
                    extras = mapOf(
                        "journeyViewCode" to journeyViewCode,
                        "groupCode" to groupCode,
                    )
                )
            }
        }
    )

    // A successful consent post is cleared through resetState. This call sits in the composition
    // body, not in an effect, so it runs on every composition in which postConsent is still
    // Success.
    when (postConsentUiState) {
        is CommonUiState.Success -> {
            model.resetState()
        }

        else -> {}
    }
}

@Composable
@Preview
fun NutritionScreenPreview() {
    CommonTheme {
    }
}


/**
 * Adds the outer horizontal padding around the card and resolves a view model for it through Koin.
 */
@Composable
private fun NutritionScreen(
    detail: NutritionDailyDetail,
    name: String?,
    widget: Widget?,
    groupCode: String,
    journeyViewCode: String,
    onClickAddFood: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CommonTheme.spacing.spacingSpacingXl),
        contentAlignment = Alignment.TopStart
    ) {
        // Resolved separately from the route's model. Consent requested from the card reaches the
        // route's consentState only if both calls resolve to the same view model instance.
        val model: AzumioNutritionViewModel = koinViewModel()
        DailyIntakeCard(
            model,
            detail,
            name,
            groupCode,
            widget,
            journeyViewCode,
            onClickAddFood,
        )
    }
}

/**
 * Builds the header and the tappable body card. hasAssess is computed once and drives three
 * things: the header badge, the wording of the ring text, and which action button is shown.
 */
@Composable
private fun DailyIntakeCard(
    model: AzumioNutritionViewModel,
    detail: NutritionDailyDetail,
    title: String?,
    groupCode: String,
    widget: Widget?,
    journeyViewCode: String,
    onClickAddFood: () -> Unit
) {
    val context = LocalContext.current
    val hasAssess = detail.hasAssess()

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // When the caller passes no name, a localized "daily intake" string is used as the title.
        DailyIntakeHeader(
            title = title
                ?: cvStringResource(R.string.nutrition_dailyintakepage_daily_intake),
            onDailyIntakeClick = {
                WellnessTool.startAzumioNutritionDailyIntakeActivity(
                    context,
                    groupCode,
                    journeyViewCode
                )
            },
            hasAssess = hasAssess,
            onEditClick = {
                model.sendEvent(
                    "nutrition-food-edit-click",
                    EventTypeEnum.CLICK.eventTypeCode,
                    AnalyticsLog(journey_view_code = journeyViewCode)
                )
                WellnessTool.startNutritionAccessmentEditActivity(
                    context,
                    groupCode,
                    journeyViewCode
                )
            }
        )

        VerticalSpacer(8.dp)

        // The whole body card opens the daily intake screen on tap. The action buttons inside it
        // have their own click handlers.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                )
                .padding(CommonTheme.spacing.spacingSpacingXl)
                .onClick {
                    WellnessTool.startAzumioNutritionDailyIntakeActivity(
                        context,
                        groupCode,
                        journeyViewCode
                    )
                }
        ) {
            NutritionProgressSection(detail, hasAssess)

            VerticalSpacer(24.dp)

            // Users with an assessment get the add-food button; users without one get the
            // start-assessment flow.
            if (hasAssess) {
                AddFoodButton(onClickAddFood)
            } else {
                AssessmentActionSection(
                    model,
                    widget,
                    context,
                    detail,
                    groupCode,
                    journeyViewCode
                )
            }
        }
    }
}

/**
 * Title row. The title takes weight 1f, so the edit badge keeps its own width and sits at the end.
 * The badge is shown only when an assessment exists.
 */
@Composable
private fun DailyIntakeHeader(
    title: String,
    hasAssess: Boolean,
    onDailyIntakeClick: () -> Unit,
    onEditClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = CommonTheme.typography.widgetTitle.copy(
                color = CommonTheme.color.textColorTextPrimary
            ),
            modifier = Modifier.weight(1f)
        )

        if (hasAssess) {
            // Background and onClick come before padding in the chain, so both the badge colour
            // and the tap area cover the 12dp and 4dp padding.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .background(
                        color = CommonTheme.color.backgroundColorBgBrandPrimary,
                        shape = RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault)
                    )
                    .onClick { onEditClick() }
                    .padding(horizontal = 12.dp, vertical = 4.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_nutrition_pen),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = CommonTheme.color.foregroundColorFgWhite
                )
                HorizontalSpacer(5.dp)
                Text(
                    text = cvStringResource(R.string.nutrition_dailyintakepage_button_edit),
                    style = CommonTheme.typography.textSmSemiBold,
                    color = CommonTheme.color.textColorTextWhite,
                )
            }

        }
    }
}

/**
 * Builds the two ring texts from the ceiling-rounded totalKcal, which is 0.0 when null. With an
 * assessment, the main text is the number plus the kcal unit and the second line is "/" plus the
 * rounded kcalThreshold. Without one, the main text is the bare number and the kcal unit moves to
 * the second line.
 */
@Composable
private fun NutritionProgressSection(detail: NutritionDailyDetail, hasAssess: Boolean) {
    val kcalText = if (hasAssess) {
        val actualKcal = detail.totalKcal?.roundToCeiling() ?: 0.0
        "$actualKcal${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)}"
    } else {
        val actualKcal = detail.totalKcal?.roundToCeiling() ?: 0.0
        "$actualKcal"
    }


    val goalDailyKcalText = if (hasAssess) {
        "/${detail.kcalThreshold?.roundDoubleToString()}"
    } else {
        cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)
    }


    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(128.dp),
            contentAlignment = Alignment.Center
        ) {
            // The ring's fill comes from getKcalProgress, and the hasAssessment flag is passed
            // through so the indicator can style both cases.
            CircularProgressIndicator(
                hasAssessment = hasAssess,
                progress = detail.getKcalProgress(),
                kcal = kcalText,
                solid = goalDailyKcalText
            )
        }

        HorizontalSpacer(32.dp)

        // Protein, carbs and fat rows share one layout. Each takes its value text and progress
        // fraction from the matching NutritionDailyDetail getters, and only the title and colour
        // differ.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            MacroProgressItem(
                title = cvStringResource(R.string.nutrition_detailpage_daily_intake_protein),
                valueData = detail.getProteinData(),
                progress = detail.getProteinProgress(),
                progressColor = CommonTheme.color.utilityInfo400
            )

            VerticalSpacer(12.dp)

            MacroProgressItem(
                title = cvStringResource(R.string.nutrition_detailpage_daily_intake_carbs),
                valueData = detail.getCarbsData(),
                progress = detail.getCarbsProgress(),
                progressColor = CommonTheme.color.utilitySuccess400
            )

            VerticalSpacer(12.dp)

            MacroProgressItem(
                title = cvStringResource(R.string.nutrition_detailpage_daily_intake_fat),
                valueData = detail.getFatData(),
                progress = detail.getFatProgress(),
                progressColor = CommonTheme.color.utilityWarning400
            )
        }
    }
}

/**
 * One macro row: a progress bar drawn in an 8dp-tall, full-width box, with the title and value
 * text below it. SpaceBetween pushes the title and value to opposite edges.
 */
@Composable
private fun MacroProgressItem(
    title: String,
    valueData: String,
    progress: Float,
    progressColor: Color
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            HorizontalProgressIndicator(
                progress = progress,
                color = progressColor
            )
        }

        VerticalSpacer(8.dp)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = title,
                style = CommonTheme.typography.textXsSemiBold,
                color = CommonTheme.color.textColorTextSecondary
            )

            Text(
                text = valueData,
                style = CommonTheme.typography.textXsSemiBold,
                color = CommonTheme.color.textColorTextSecondary
            )
        }
    }
}


/**
 * Outlined full-width button whose clickable covers the whole Surface and forwards taps to the
 * route's add-food callback. The trailing 8dp spacer is emitted after the button into the caller's
 * Column.
 */
@Composable
private fun AddFoodButton(onClickAddFood: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth().clickable {
                onClickAddFood.invoke()
            },
        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
        color = CommonTheme.color.backgroundColorBgPrimary,
        border = BorderStroke(1.dp, CommonTheme.color.borderColorBorderPrimary),
        content = {
            Row(
                modifier = Modifier
                    .padding(vertical = CommonTheme.spacing.spacingSpacingMd),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_nutrition_assessment_add),
                    contentDescription = null,
                    tint = CommonTheme.color.utilityBrand400,
                    modifier = Modifier.size(20.dp)
                )
                HorizontalSpacer(CommonTheme.spacing.spacingSpacingXs)
                Text(
                    text = cvStringResource(R.string.nutrition_dailyintakepage_button_addfood),
                    style = CommonTheme.typography.textSmSemiBold,
                    color = CommonTheme.color.utilityBrand400
                )
            }
        },
    )

    VerticalSpacer(8.dp)
}

/**
 * Start-assessment button for users who have no assessment yet. Every accepted tap first logs an
 * analytics event, then chooses between the consent route and a direct launch based on the
 * widget's termsStatus.
 */
@Composable
private fun AssessmentActionSection(
    model: AzumioNutritionViewModel,
    widget: Widget?,
    context: Context,
    detail: NutritionDailyDetail,
    groupCode: String,
    journeyViewCode: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .singleClick(1500L) {
                    model.sendEvent(
                        "nutrition-assement-click",
                        EventTypeEnum.CLICK.eventTypeCode,
                        AnalyticsLog(journey_view_code = journeyViewCode)
                    )
                    // A widget with termsStatus 1 does not launch directly. It asks the view model
                    // for consent using the widget's journeyId, and the launch then happens in the
                    // route's Success branch. If config or journeyId is null, the tap only logs
                    // the event.
                    if (widget?.termsStatus == 1) {
                        widget.config?.journeyId?.let { model.getConsent(it) }
                    } else {
                        // Covers termsStatus 0, any other value, and a missing widget (termsStatus
                        // null). No links or reqResponse are passed here, and the welcome texts
                        // fall back to empty strings.
                        WellnessTool.startNutritionAccessmentActivity(
                            context = context,
                            groupCode = groupCode,
                            termsStatus = widget?.termsStatus, // 0-不需要签署用户协议，1-需要签署用户协议
                            privacyImage = widget?.privacyImage,
                            widgetIcon = widget?.widgetIcon,
                            userInfo = buildAssessmentUserInfoJson(detail.userInfo),
                            welcomeTitle = widget?.welcomeTitle ?: "",
                            welcomeContent = widget?.welcomeContent ?: "",
                            journeyViewCode = journeyViewCode,
                        )
                        // Consent state is reset right after the direct launch, matching what the
                        // route does after its own launch.
                        model.resetState()
                    }

                },
            shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
            color = CommonTheme.color.backgroundColorBgPrimary,
            border = BorderStroke(1.dp, CommonTheme.color.borderColorBorderPrimary),
            content = {
                Row(
                    modifier = Modifier
                        .padding(vertical = CommonTheme.spacing.spacingSpacingMd),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_report_ai),
                        contentDescription = null,
                        tint = CommonTheme.color.utilityBrand400,
                        modifier = Modifier.size(20.dp)
                    )
                    HorizontalSpacer(CommonTheme.spacing.spacingSpacingXs)
                    Text(
                        text = cvStringResource(R.string.nutrition_accessment_start),
                        style = CommonTheme.typography.textSmSemiBold,
                        color = CommonTheme.color.utilityBrand400
                    )
                }
            },
        )

        VerticalSpacer(8.dp)
    }
}

/**
 * Serializes the user profile for the assessment screen. It returns an empty string when there is
 * no profile or when no usable field is left.
 */
private fun buildAssessmentUserInfoJson(userInfo: NutritionUser?): String {
    if (userInfo == null) {
        return ""
    }

    // Out-of-range values are nulled while other fields are copied as they are. Gender is kept
    // only if it is 0 or 1, height and weight only if above 0, and age only if above 0. For
    // example, gender 2, height 0f, weight 65.5f and age -1 leave only weight set.
    val normalizedUserInfo = userInfo.copy(
        gender = userInfo.gender?.takeIf { it == 0 || it == 1 },
        height = userInfo.height?.takeIf { it > 0f },
        weight = userInfo.weight?.takeIf { it > 0f },
        age = userInfo.age?.takeIf { it > 0 },
    )

    // Only these four fields decide whether any JSON is produced. In the example above, weight
    // alone is enough, so the profile is serialized. Gson by default leaves null fields out of the
    // output.
    return if (normalizedUserInfo.gender != null ||
        normalizedUserInfo.height != null ||
        normalizedUserInfo.weight != null ||
        normalizedUserInfo.age != null
    ) {
        Gson().toJson(normalizedUserInfo)
    } else {
        ""
    }
}
