package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.app.Activity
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.healthdemo.utils.roundToCeiling
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.FoodTypeResp
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionUtil
import com.ralravio.cvresource.compose.cvStringResource

/**
 * One meal card: a header with the meal icon, name and total kcal, one row per food, and an add
 * button when isEnable. Deleting goes through DeleteDialog and viewModel.deleteFoodByDaily.
 */
@Composable
fun DailyTypeItem(
    launcher: ActivityResultLauncher<Intent>,
    data: FoodTypeResp,
    isEnable: Boolean,
    groupCode: String,
    journeyViewCode: String,
    onEditClick: (Food) -> Unit,
    viewModel: AzumioNutritionViewModel
) {
    // Used to build the launch intents, and cast to Activity for startActivityForResult.
    val context = LocalContext.current
    // Controls whether the add-food chooser is shown below the card.
    val showSearchDialog = remember { mutableStateOf(false) }
    // Delete-dialog state as one value: visible flag, the food to delete and its meal type code.
    // Triple(false, Food(), "") is the closed state, and every close path writes it back.
    val showDeleteDialog = remember { mutableStateOf(Triple(false, Food(), "")) }

    Box(
        modifier = Modifier.fillMaxWidth()
            .background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            ),
        contentAlignment = Alignment.TopStart
    )
    {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(
                        when (data.typeCode) {
                            "breakfast" -> R.drawable.icon_nutrition_breakfast
                            "lunch" -> R.drawable.icon_nutrition_lunch
                            "dinner" -> R.drawable.icon_nutrition_dinner
                            else -> R.drawable.icon_nutrition_snacks
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier.size(18.dp),
                    tint = CommonTheme.color.foregroundColorFgSecondary
                )
                HorizontalSpacer(6.dp)
                Text(
                    text = NutritionUtil.typeCodeGetNmae(data.typeCode ?: ""),
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold
                )
                // The weighted empty box takes the leftover width and pushes the total to the
                // row's end.
                Box(Modifier.weight(1f))
                // If totalKcal is null the label ends in "null", for the same concatenation
                // reason.
                Text(
                    text = cvStringResource(R.string.nutrition_detailpage_total_kcal) + ": " + data.totalKcal?.roundToCeiling(),
                    color = CommonTheme.color.textColorTextTertiary,
                    style = CommonTheme.typography.textXsBold
                )
            }

            // One-pixel divider between the header and the first food row.
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(CommonTheme.color.backgroundColorBgTertiary)
                .height(1.dp))

            // A null foodList draws no rows, leaving just the header, its divider and the bottom
            // area. Entries may be null, so every field read is null-safe.
            data.foodList?.forEach { food ->

                Column(
                    modifier = Modifier.fillMaxWidth()
                        .background(
                            CommonTheme.color.backgroundColorBgPrimary,
                            RoundedCornerShape(0.dp)
                        )
                        // Consumes taps on the food row
                        .onClick {},
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // A single space stands in for a missing name, so the row
                                    // keeps one line of height.
                                    Text(
                                        text = food?.name ?: " ",
                                        color = CommonTheme.color.textColorTextPrimary,
                                        style = CommonTheme.typography.textSmSemiBold
                                    )
                                }
                                VerticalSpacer(6.dp)
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.icon_nutrition_fire),
                                        contentDescription = "",
                                        tint = CommonTheme.color.utilityError400
                                    )
                                    // Reads as "<kcal> <kcal unit> / <quantity> <unit name>". A
                                    // null quantity or unit name appears as the text "null",
                                    // because string concatenation turns null into "null".
                                    Text(
                                        text = NumberUtils.kcalRoundToCeiling(food?.kcal) + " " + cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal) + " / " + food?.quantity?.roundDoubleToString() + " " + food?.unitName,
                                        color = CommonTheme.color.textColorTextTertiary,
                                        style = CommonTheme.typography.textXsRegular
                                    )
                                }
                            }

                            // The trash icon appears only when the card is editable. Without it no
                            // delete dialog can be opened from this card.
                            if (isEnable) {
                                Icon(
                                    painter = painterResource(R.drawable.icon_nutrition_trash),
                                    contentDescription = "",
                                    modifier = Modifier.size(24.dp)
                                        .onClick {
                                            // A null entry in the list is replaced by an empty
                                            // Food(), so the dialog always gets a non-null food;
                                            // that food has no id, so deleting it sends 0.
                                            showDeleteDialog.value =
                                                Triple(
                                                    true, food ?: Food(), data.typeCode ?: ""
                                                )
                                        },
                                    tint = CommonTheme.color.foregroundColorFgSecondary
                                )
                            }
                        }
                    }
                    // Each food row ends with its own divider, so the last row is followed by one
                    // too.
                    Box(
                        modifier = Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgTertiary).height(1.dp)
                    )
                }
            }

            if (isEnable) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Surface(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                    ) {
                        // The button starts the search screen with startActivityForResult and
                        // request code 100, so its result goes to the host Activity's
                        // onActivityResult and not to launcher. The cast throws ClassCastException
                        // if the composition's context is not an Activity.
                        Row(
                            modifier = Modifier.fillMaxWidth().height(40.dp).background(
                                if (isEnable) CommonTheme.color.backgroundColorBgBrandPrimary else CommonTheme.color.backgroundColorBgDisabled,
                                RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault)
                            ).onClick(
                                enabled = isEnable,
                                onClick = {
                                    val intent = AzumioNutritionSearchFoodActivity.newInstance(context, journeyViewCode, groupCode)
                                    context as Activity
                                    context.startActivityForResult(intent, 100)
                                }
                            ),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.icon_nutrition_add),
                                contentDescription = "",
                                modifier = Modifier.size(24.dp),
                                tint = if (isEnable) CommonTheme.color.foregroundColorFgWhite else CommonTheme.color.foregroundColorFgDisabledSubtle
                            )
                            HorizontalSpacer(8.dp)
                            Text(
                                text = cvStringResource(R.string.nutrition_tracker_history_add_food),
                                color = if (isEnable) CommonTheme.color.textColorTextWhite else CommonTheme.color.textColorTextPlaceholderSubtitle,
                                style = CommonTheme.typography.textMdSemiBold
                            )
                        }
                    }
                }
            } else {
                // When the card is not editable, an empty row with 16dp vertical padding takes the
                // place of the add button and keeps the bottom spacing.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 0.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                }
            }
        }
    }

    // The chooser stays composed while the flag is true and is removed once onCloseAction sets it
    // false.
    if (showSearchDialog.value) {
        ShowSearchDialog(
            viewModel,
            launcher,
            data.typeCode ?: "",
            groupCode,
            journeyViewCode,
            onCloseAction = remember(showSearchDialog) { { showSearchDialog.value = false } }
        )
    }
    // Reads the current state once; the sheet is composed only while the visible flag is true.
    showDeleteDialog.value.apply {
        if (this.first) {
            // The food is named code here, and its id is what gets deleted.
            val code = this.second
            val typeCode = this.third
            DeleteDialog(
                code,
                typeCode,
                {
                    // A food without an id is sent as id 0. The dialog state is reset only after
                    // the delete request has been issued, so the sheet closes once the call
                    // returns.
                    viewModel.deleteFoodByDaily(code.id ?: 0)
                    showDeleteDialog.value = Triple(false, Food(), "")
                },
                onDismiss = remember(
                    showDeleteDialog
                ) {
                    { showDeleteDialog.value = Triple(false, Food(), "") }
                }
            )
        }
    }
}

/**
 * Chooser for how to add food to this meal. typeCode and groupCode are forwarded to every flow it
 * can start.
 */
@Composable
fun ShowSearchDialog(
    viewModel: AzumioNutritionViewModel,
    launcher: ActivityResultLauncher<Intent>,
    typeCode: String,
    groupCode: String,
    journeyViewCode: String,
    onCloseAction: () -> Unit
) {
    // Cast to Activity by the text and history paths; the scan path builds its intent from it for
    // launcher.
    val context = LocalContext.current
    // Every add action calls onCloseAction before starting its flow, so the chooser is gone when
    // the next screen or import appears. Only the scan path uses launcher; the text and history
    // paths use request code 100 like the inline button, and quick import opens no activity here.
    AzumioNutritionSearchDialog(
        typeCode = typeCode,
        groupCode = groupCode,
        onCloseAction = { onCloseAction() },
        onAddByScanAction = {
            AnalysisManager.instance().reportEvent(
                eventAction = "CLICK_ADD_FOOD_SCAN_FOOD_BUTTON",
                eventCategory = "Nutrition tracker page",
                bi = ""
            )
            onCloseAction()
            launcher.launch(AiScanFoodStartActivity.getIntent(context, typeCode, groupCode))
        },
        onAddByTextAction = {
            onCloseAction()
            AzumioNutritionSearchFoodActivity.newInstance(context, groupCode, typeCode).apply {
                (context as Activity).startActivityForResult(this, 100)
            }
        },
        onAddByQuickImportAction = {
            AnalysisManager.instance().reportEvent(
                eventAction = "CLICK_ADD_FOOD_FROM_FOOD_LOG_BUTTON",
                eventCategory = "Nutrition tracker page",
                bi = ""
            )
            onCloseAction()
            QuickImportManager.newInstance(context, groupCode, typeCode).quickImport()
        },
        onAddByHistoryAction = {
            AnalysisManager.instance().reportEvent(
                eventAction = "CLICK_ADD_FOOD_FROM_HISTORY_BUTTON",
                eventCategory = "Nutrition tracker page",
                bi = ""
            )
            onCloseAction()
            AzumioNutritionFoodHistoryActivity.newInstance(context, groupCode, typeCode).apply {
                (context as Activity).startActivityForResult(this, 100)
            }
        },
        onDismiss = { onCloseAction() })
}

/**
 * Bottom sheet that confirms deleting one food. It performs no deletion itself: Delete reports an
 * event and calls onApply, and Cancel reports an event and calls onDismiss.
 */
@Composable
fun DeleteDialog(food: Food, typeCode: String, onApply: () -> Unit, onDismiss: () -> Unit) {
    // The current view is taken once and sent with both button events.
    val view = LocalView.current
    EloBottomSheet(
        onDismiss = onDismiss, sheetState = rememberElementModalBottomSheetState()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_corner_right_circle),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = CommonTheme.color.foregroundColorFgPrimary
                    )
                    VerticalSpacer(12.dp)
                    Text(
                        text = cvStringResource(NutritionUtil.typeCodeGetNmae(typeCode)),
                        style = CommonTheme.typography.textMdBold
                    )
                    VerticalSpacer(4.dp)
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = NumberUtils.kcalRoundToCeiling(food.kcal) + " " + cvStringResource(
                                R.string.nutrition_assessment_formpage_unit_kcal
                            ) + " / " + food.quantity?.roundDoubleToString() + " " + food.unitName,
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.textXsRegular,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.padding(start = 4.dp),
                        )
                    }
                    HorizontalSpacer(2.dp)
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.icon_nutrition_fire),
                            contentDescription = "",
                            tint = CommonTheme.color.utilityError400
                        )

                        HorizontalSpacer(4.dp)
                        Text(
                            text = food.name ?: " ",
                            color = CommonTheme.color.textColorTextPrimary,
                            style = CommonTheme.typography.textSmSemiBold,
                            maxLines = 1
                        )
                    }

                }
            }
            VerticalSpacer(16.dp)
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.icon_nutrition_trash),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = CommonTheme.color.foregroundColorFgSecondary
                )
                Text(
                    text = cvStringResource(R.string.diet_analysis_page_button_delete_item),
                    style = CommonTheme.typography.textSmMedium,
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
            VerticalSpacer(16.dp)
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The two buttons share the row equally through weight(1f), with an 8dp gap
                // between them.
                ButtonCompose(
                    buttonSize = ButtonSize.Large,
                    buttonStyle = ButtonStyle.Secondary1,
                    buttonText = cvStringResource(R.string.base_cancel),
                    modifier = Modifier.weight(1f),
                    isEnable = true,
                    onClick = {
                        AnalysisManager.instance().reportEvent(
                            eventAction = "CLICK_BUTTON_CANCEL",
                            eventCategory = "Nutrition Tracker detail Page",
                            bi = "",
                            view = view
                        )
                        onDismiss()
                    }
                )
                HorizontalSpacer(8.dp)
                // The delete button uses the error color to set it apart from Cancel.
                ButtonCompose(
                    buttonSize = ButtonSize.Large,
                    buttonStyle = ButtonStyle.Primary1,
                    buttonText = cvStringResource(R.string.common_delete),
                    buttonColor = Color_Error,
                    modifier = Modifier.weight(1f),
                    isEnable = true,
                    onClick = {
                        AnalysisManager.instance().reportEvent(
                            eventAction = "CLICK_BUTTON_DELETE",
                            eventCategory = "Nutrition Tracker Page",
                            bi = "",
                            view = view
                        )
                        onApply()
                    }
                )
            }
        }
    }
}
