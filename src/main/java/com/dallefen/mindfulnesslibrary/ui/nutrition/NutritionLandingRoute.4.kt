package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.healthdemo.utils.roundToCeiling
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.util.onClick
import com.dallefen.lib_common.util.singleClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource

@Composable
private fun DailyIntakeCard(model: NutritionViewModel, nutritionDailyDetail: NutritionDailyDetail, groupCode: String, widget: Widget?, journeyEventCode: String) {
    val ctx = LocalContext.current
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    color = CommonTheme.color.backgroundColorBgPrimary,
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                ).padding(CommonTheme.spacing.spacingXl)
                .onClick {
                    // The whole card opens the daily intake screen, whichever assessment state is
                    // shown.
                    WellnessTool.startNutritionDailyTakeActivity(ctx, groupCode, journeyEventCode)
                },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = cvStringResource(R.string.nutrition_dailyintakepage_daily_intake),
                    modifier = Modifier.weight(1f),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold,
                )
                Box(contentAlignment = Alignment.TopStart) {
                    // Assessed users get an edit badge in the header corner; others see only an
                    // arrow. The same flag also picks the ring labels and the bottom section
                    // below.
                    if (nutritionDailyDetail.hasAssess()) {
                        // Edit button for an already assessed user
                        Box(
                            modifier =
                                Modifier
                                    .background(
                                        CommonTheme.color.backgroundColorBgBrandPrimary,
                                        RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault),
                                    ).onClick {
                                        sendEvent(model, "nutrition-food-edit-click", EventTypeEnum.CLICK.eventTypeCode, AnalyticsLog(journeyEventCode = journeyEventCode))
                                        // The analytics event above is sent before the edit screen
                                        // is launched. groupCode is passed as appKey, the same
                                        // value the card and enable row pass on.
                                        WellnessTool.startNutritionAccessmentEditActivity(ctx = ctx, appKey = groupCode, journeyEventCode = journeyEventCode)
                                    },
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Row(modifier = Modifier.align(Alignment.Center).padding(horizontal = 12.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_nutrition_pen),
                                    contentDescription = "",
                                    modifier = Modifier.size(18.dp),
                                    tint = CommonTheme.color.foregroundColorFgWhite,
                                )
                                HorizontalSpacer(5.dp)
                                Text(
                                    text = cvStringResource(R.string.nutrition_dailyintakepage_button_edit),
                                    color = CommonTheme.color.textColorTextWhite,
                                    style = CommonTheme.typography.textSmSemiBold,
                                )
                            }
                        }
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.icon_nutrition_right_arrow),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp),
                        )
                    }
                }
            }
            VerticalSpacer(24.dp)
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Fixed 128dp square that the ring is drawn into; the bars column beside it
                    // takes the remaining width.
                    Box(
                        modifier =
                            Modifier
                                .size(128.dp),
                        contentAlignment = androidx.compose.ui.Alignment.Center,
                    ) {
                        // The ring's labels depend on assessment state. Before assessment, the
                        // first line shows the ceiling-rounded total kcal, or 0.0 when totalKcal
                        // is null, and the second line shows the unit alone. After assessment, the
                        // first line is the total with the unit appended, and the second line is
                        // "/" plus the threshold.
                        CircularProgressIndicator(
                            nutritionDailyDetail.hasAssess(),
                            nutritionDailyDetail.getKcalProgress(),
                            if (!nutritionDailyDetail.hasAssess()) {
                                (nutritionDailyDetail.totalKcal?.let { roundToCeiling(it) } ?: 0.0).toString()
                            } else {
                                "${nutritionDailyDetail.totalKcal?.let { roundToCeiling(it) }}${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)}"
                            },
                            if (!nutritionDailyDetail.hasAssess()) {
                                cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)
                            } else {
                                "/${nutritionDailyDetail.kcalThreshold?.let { roundDoubleToString(it.toInt()) }}"
                            },
                        )
                    }
                    HorizontalSpacer(32.dp)
                    Column(
                        modifier =
                            Modifier
                                .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Column() {
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .height(8.dp),
                            ) {
                                // Each macro bar gets a full-width, 8dp-tall box. The three blocks
                                // differ only in progress value, colour and label, so a change to
                                // one should be made to all three.
                                HorizontalProgressIndicator(nutritionDailyDetail.proteinProgress, CommonTheme.color.utilityInfo400)
                            }
                            VerticalSpacer(8.dp)
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                Text(
                                    text = cvStringResource(R.string.nutrition_detailpage_daily_intake_protein),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                                // This weighted empty box pushes the value text to the right edge,
                                // opposite the label.
                                Box(modifier = Modifier.weight(1f))
                                Text(
                                    text = nutritionDailyDetail.proteinData,
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                            }
                        }
                        VerticalSpacer(12.dp)
                        Column() {
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .height(8.dp),
                            ) {
                                HorizontalProgressIndicator(nutritionDailyDetail.carbsProgress, CommonTheme.color.utilitySuccess400)
                            }
                            VerticalSpacer(8.dp)
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                Text(
                                    text = cvStringResource(R.string.nutrition_detailpage_daily_intake_carbs),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                                // Same spacer as the protein row, keeping the carbs value
                                // right-aligned.
                                Box(modifier = Modifier.weight(1f))
                                Text(
                                    text = nutritionDailyDetail.carbsData,
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                            }
                        }
                        VerticalSpacer(12.dp)
                        Column() {
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .height(8.dp),
                            ) {
                                HorizontalProgressIndicator(nutritionDailyDetail.fatProgress, CommonTheme.color.utilityWarning400)
                            }
                            VerticalSpacer(8.dp)
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                Text(
                                    text = cvStringResource(R.string.nutrition_detailpage_daily_intake_fat),
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                                // Same spacer as the protein row, keeping the fat value
                                // right-aligned.
                                Box(modifier = Modifier.weight(1f))
                                Text(
                                    text = nutritionDailyDetail.fatData,
                                    color = CommonTheme.color.textColorTextSecondary,
                                    style = CommonTheme.typography.textXsSemiBold,
                                )
                            }
                        }
                    }
                }
            }
            VerticalSpacer(24.dp)
            // The assessed branch shows the log food button; the unassessed branch shows the
            // enable row and a hint underneath.
            if (nutritionDailyDetail.hasAssess()){
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Box(contentAlignment = Alignment.TopStart) {
                        Surface(
                            shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                            color = CommonTheme.color.backgroundColorBgBrandPrimary,
                        ) {
                            // The background here repeats the Surface colour, so the padded row
                            // paints the same brand colour edge to edge inside the rounded shape.
                            Row(
                                modifier =
                                    Modifier
                                        .align(Alignment.Center)
                                        .background(
                                            color = CommonTheme.color.backgroundColorBgBrandPrimary,
                                        ).padding(horizontal = 24.dp, vertical = 12.dp),
                            ) {
                                Image(
                                    modifier = Modifier.size(20.dp),
                                    painter = painterResource(id = R.drawable.icon_nutrition_add),
                                    contentDescription = "",
                                )
                                HorizontalSpacer(4.dp)
                                Text(
                                    text = cvStringResource(R.string.nutrition_dailyintakepage_log_food),
                                    color = CommonTheme.color.textColorTextWhite,
                                    style = CommonTheme.typography.textSmSemiBold,
                                )
                            }
                        }
                    }
                }
                VerticalSpacer(8.dp)
            }else{
                Column (
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Unlike the card and the edit badge, which use onClick, this row goes through
                    // singleClick with a 1500L argument.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .singleClick(1500L) {
                                // The event is sent before either branch below, so every tap on
                                // the enable row is logged, whichever path follows.
                                sendEvent(model, "nutrition-assement-click", EventTypeEnum.CLICK.eventTypeCode, AnalyticsLog(journeyEventCode = journeyEventCode))
                                // termsStatus equal to 1 does not open the assessment here; it
                                // asks the view model for consent instead. Any other value,
                                // including a null widget, opens the assessment straight away.
                                if (widget?.termsStatus != 1) {
                                    WellnessTool.startNutritionAccessmentActivity(
                                        ctx = ctx,
                                        appKey = groupCode,
                                        termsStatus = widget?.termsStatus,
                                        privacyImage = widget?.privacyImage,
                                        avatarIconUrl = widget?.widgetIcon,
                                        userInfoJson = buildAssessmentUserInfoJson(nutritionDailyDetail.userInfo),
                                        welcomeTitle = widget?.welcomeTitle.orEmpty(),
                                        welcomeContent = widget?.welcomeContent.orEmpty(),
                                        journeyEventCode = journeyEventCode,
                                    )
                                    // resetState runs only on the direct-launch branch, right
                                    // after the assessment activity is started.
                                    model.resetState()
                                } else {
                                    // With no config or journeyId, this branch does nothing after
                                    // the analytics event is sent.
                                    widget?.config?.journeyId?.let { journeyId ->
                                        model.getConsent(journeyId)
                                    }
                                }
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Box(contentAlignment = Alignment.TopStart) {
                            Surface(
                                shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                                border = BorderStroke(1.dp, CommonTheme.color.borderColorBorderPrimary)
                            ) {
                                Row(
                                    modifier =
                                        Modifier
                                            .align(Alignment.Center)
                                            .padding(horizontal = 20.dp, vertical = 12.dp),
                                ) {
                                    Image(
                                        modifier = Modifier.size(20.dp),
                                        painter = painterResource(id = R.drawable.icon_nutrition_power),
                                        contentDescription = "",
                                    )
                                    HorizontalSpacer(
                                        CommonTheme.spacing.gapGapSm,
                                    )
                                    Text(
                                        text = cvStringResource(R.string.nutrition_landingpage_enable),
                                        color = CommonTheme.color.foregroundColorFgSecondary,
                                        style = CommonTheme.typography.textSmSemiBold,
                                    )
                                }
                            }
                        }
                    }
                    VerticalSpacer(8.dp)
                    // The hint is centred within its own width, but the surrounding column aligns
                    // it to the start.
                    Text(
                        text = cvStringResource(R.string.nutrition_landingpage_bottom_hint),
                        color = CommonTheme.color.textColorTextTertiary,
                        textAlign = TextAlign.Center,
                        style = CommonTheme.typography.textXsRegular,
                    )
                }
            }
        }
    }
}
