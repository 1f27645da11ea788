package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.healthdemo.utils.roundToCeiling
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.FoodTypeResp
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource

/**
 * Card for one meal type: a header with the type's total, one row per logged food, then a bottom
 * area. isEnable decides whether the edit, delete and "log more food" controls appear at all; with
 * it false the card is read-only.
 */
@Composable
fun DailyTypeItem(
    launcher1: ActivityResultLauncher<Intent>?, data: FoodTypeResp, isEnable: Boolean,
    groupCode: String, journeyViewCode: String,
    viewModel: NutritionViewModel
) {
    // Whether the search dialog is shown
    var showSearchDialog by remember { mutableStateOf(false) }

    // Triple<Boolean, Food, String>: delete dialog visibility, the food to delete and its type code
    var showDeleteDialog by remember { mutableStateOf(Triple(false, Food(), "")) }

    Box(
        modifier = Modifier.fillMaxWidth().background(
            CommonTheme.color.backgroundColorBgPrimary,
            RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
        ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Any typeCode other than the three meal names, including null, falls back to the
                // snacks icon, so every unrecognised type is drawn as a snack.
                val icon = when (data.typeCode) {
                    "breakfast" -> R.drawable.icon_nutrition_breakfast
                    "lunch" -> R.drawable.icon_nutrition_lunch
                    "dinner" -> R.drawable.icon_nutrition_dinner
                    else -> R.drawable.icon_nutrition_snacks
                }
                Icon(
                    painter = painterResource(
                        icon
                    ), "", modifier = Modifier.size(18.dp),
                    tint = CommonTheme.color.foregroundColorFgSecondary
                )
                HorizontalSpacer(6.dp)
                Text(
                    NutritionUtil.typeCodeGetNmae(data.typeCode ?: ""),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold
                )
                // The weighted empty Box takes all leftover width, which pushes the total-kcal
                // text to the right edge of the header.
                Box(
                    modifier = Modifier.weight(1f)
                )
                Text(
                    cvStringResource(R.string.nutrition_detailpage_total_kcal) + ": " + data.totalKcal?.roundToCeiling(),
                    color = CommonTheme.color.textColorTextTertiary,
                    style = CommonTheme.typography.textXsBold
                )
            }
            // A 1 dp divider separates the header from the first food row; each food row adds its
            // own divider below it.
            Box(
                modifier = Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgTertiary)
                    .height(1.dp)
            )
            // A null foodList draws no rows, leaving only the header and the bottom area.
            data.foodList?.forEach {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .background(CommonTheme.color.backgroundColorBgPrimary, RoundedCornerShape(0.dp))
                        .onClick { },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp), contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top)
                                {
                                    Text(
                                        it?.name ?: " ",
                                        color = CommonTheme.color.textColorTextPrimary,
                                        style = CommonTheme.typography.textSmSemiBold
                                    )
                                }
                                // Builds the secondary line as "<kcal> <unit label> / <quantity>
                                // <unitName>", e.g. kcal 120, quantity 2 and unitName "slice" give
                                // "120 kcal / 2 slice", with the first two parts taken from the
                                // formatters and the string resource.
                                val string = NumberUtils.kcalRoundToCeiling(it?.kcal) +
                                        " " + cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal) + " / " +
                                        (it?.quantity?.roundDoubleToString()) + " " + (it?.unitName)
                                VerticalSpacer(6.dp)
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.icon_nutrition_fire),
                                        "",
                                        tint = CommonTheme.color.utilityError400
                                    )
                                    Text(
                                        string,
                                        color = CommonTheme.color.textColorTextTertiary,
                                        style = CommonTheme.typography.textXsRegular
                                    )
                                }
                            }
                            // Edit and delete icons exist only while the card is enabled; a
                            // disabled card shows the food rows without any actions.
                            if (isEnable) {
                                Icon(
                                    painter = painterResource(R.drawable.icon_nutrition_pen),
                                    "",
                                    modifier = Modifier.size(24.dp).onClick {
                                            // A null entry has no id to look up, so tapping edit
                                            // on it does nothing and sends no analytics event.
                                            if (it == null) return@onClick
                                            // A missing id is sent as an empty string rather than
                                            // skipping the request.
                                            viewModel.getDailyFoodDetail(it.id?.toString() ?: "")
                                            // The click event is tagged with journeyViewCode so it
                                            // can be tied to the screen the card sits on.
                                            sendEvent(
                                                viewModel = viewModel,
                                                tag = "nutrition-food-edit-click",
                                                trigger = EventTypeEnum.CLICK.eventTypeCode,
                                                logExtentions =  AnalyticsLog(viewCode = journeyViewCode)
                                                )
                                    },
                                    tint = CommonTheme.color.foregroundColorFgSecondary
                                )
                                HorizontalSpacer(12.dp)
                                // The dialog state keeps the tapped food and this card's typeCode
                                // together, so the dialog shows the right item even though the
                                // lambda runs later; a null entry is replaced by an empty Food.
                                Icon(
                                    painter = painterResource(R.drawable.icon_nutrition_trash),
                                    "",
                                    modifier = Modifier.size(24.dp)
                                        .onClick { showDeleteDialog = Triple(true, it ?: Food(), data.typeCode ?: "") },
                                    tint = CommonTheme.color.foregroundColorFgSecondary
                                )
                            }
                        }
                    }
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .background(CommonTheme.color.backgroundColorBgTertiary)
                            .height(1.dp)
                    )
                }
            }
            // The "log more food" button is drawn only when enabled; the else branch keeps a
            // padded empty Row in its place.
            if (isEnable) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                    ) {
                        val background = if (isEnable) CommonTheme.color.backgroundColorBgBrandPrimary
                        else CommonTheme.color.backgroundColorBgDisabled
                        Row(
                            modifier = Modifier.fillMaxWidth().height(40.dp)
                                .background(background, RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                                )
                                .onClick(enabled = isEnable) { showSearchDialog = true },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            val tint = if (isEnable) CommonTheme.color.foregroundColorFgWhiteAlt
                            else CommonTheme.color.foregroundColorFgDisabledSubtle

                            Icon(
                                painter = painterResource(R.drawable.icon_nutrition_add),
                                "",
                                modifier = Modifier.size(24.dp),
                                tint = tint
                            )
                            HorizontalSpacer(8.dp)
                            val text = cvStringResource(R.string.nutrition_detailpage_button_log_more_food)
                            val color = if (isEnable) CommonTheme.color.textColorTextPrimaryOnBrand
                            else CommonTheme.color.textColorTextPlaceholderSubtitle
                            Text(
                                text,
                                color = color,
                                style = CommonTheme.typography.textMdSemiBold
                            )
                        }
                    }
                }
            } else {
                // This empty Row still takes 32 dp (16 dp above and below), so a disabled card
                // keeps blank space under its last divider.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                }
            }
        }
    }
    // Both dialogs are composed after the card's Box, not inside it, and are driven only by the
    // local state above; closing the search dialog just clears that flag.
    if (showSearchDialog) {
        ShowSearchDialog(viewModel, launcher1, typeCode = data.typeCode ?: "",
            groupCode = groupCode,
            journeyViewCode = journeyViewCode,
            onCloseAction = { showSearchDialog = false })
    }

    // Confirming deletes by the stored food's id (0 when it has none) and then resets the whole
    // Triple. This hides the dialog and drops the held food, so a later open never starts from a
    // stale item.
    if (showDeleteDialog.first) {
        DeleteDialog(
            food = showDeleteDialog.second,
            typeCode = showDeleteDialog.third,
            onApply = {
                viewModel.deleteFoodByDaily(showDeleteDialog.second.id ?: 0)
                showDeleteDialog = Triple(false, Food(), "")
            },
            onDismiss = { showDeleteDialog = Triple(false, Food(), "") }
        )
    }
}
