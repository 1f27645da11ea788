/*
 * Builds two pieces of the daily intake screen: a chooser of ways to add food to one meal and a
 * bottom sheet that confirms removing one food. ShowSearchDialog maps each choice of
 * AzumioNutritionSearchDialog to a flow seeded with typeCode and groupCode, sending an analytics
 * event first for scan, quick import and history but not for text search. DeleteDialog lays out
 * the meal type name and a summary of the food (kcal, quantity, unit and name) above a caption and
 * two equal buttons, and what each button finally does is up to onApply and onDismiss. The
 * file-level opt-in covers the experimental permissions API for every declaration here.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.koin.androidx.compose.koinViewModel
import android.app.Activity
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.CVCalendar
import com.dallefen.cvdesign.CVDatePicker
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.BoxState
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.rememberCalendarBottomColumState
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.Food
import com.dallefen.mindfulnesslibrary.network.entity.NutritionDailyDetail
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.compoent.LogFoodBottomSheet
import com.dallefen.mindfulnesslibrary.uistate.NutritionDailyDetailStateUiState
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.ralravio.cvresource.compose.cvStringResource
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.healthdemo.utils.roundToCeiling
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.FoodTypeResp
import androidx.compose.material.Surface
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionUtil
import android.Manifest
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.MutableState
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.lib_common.util.DialogUtils
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionPassioActivity
import com.dallefen.mindfulnesslibrary.ui.nutrition.OpenCameraPremission
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import androidx.compose.foundation.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.cos
import kotlin.math.sin
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal

/*
 * Variant of ShowSearchDialog and DeleteDialog that came into AzumioNutritionDailyIntakeRoute.kt with
 * its split parts. The screen calls the other overloads (nullable launcher / nullable food); this
 * variant uses another app's design system and managers and is left out of the build.
 */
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
    // onDismiss goes both here and to Cancel, so closing the sheet and tapping Cancel both end in
    // onDismiss, but only Cancel sends an event. The sheet state is remembered inside this call,
    // so a dialog that leaves composition starts from a new state the next time it is shown.
    EloBottomSheet(
        onDismiss = onDismiss, sheetState = rememberElementModalBottomSheetState()
    ) {
        // Stacks the summary, the delete caption and the buttons from the top, in that order.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Summary block: icon, meal type name, the kcal and serving line, then the food name.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // fillMaxWidth with CenterHorizontally centers each child across the sheet; the
                // 4.dp bottom padding adds to the 16.dp spacer that follows.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription keeps this icon out of what accessibility services
                    // read aloud.
                    Icon(
                        painter = painterResource(R.drawable.icon_corner_right_circle),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = CommonTheme.color.foregroundColorFgPrimary
                    )
                    // 12.dp between the icon and the heading, then 4.dp between the heading and
                    // the serving line.
                    VerticalSpacer(12.dp)
                    // NutritionUtil.typeCodeGetNmae turns typeCode into a string resource id,
                    // which cvStringResource resolves, so the heading follows whatever typeCode
                    // the caller passes.
                    Text(
                        text = cvStringResource(NutritionUtil.typeCodeGetNmae(typeCode)),
                        style = CommonTheme.typography.textMdBold
                    )
                    VerticalSpacer(4.dp)
                    // The Row wraps the text plus its 4.dp start padding and is centered as a
                    // whole, so the visible text sits 2.dp right of the column's center.
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Joined by string concatenation: NumberUtils.kcalRoundToCeiling of
                        // food.kcal, a space, the kcal label, " / ", the quantity from
                        // roundDoubleToString, a space and food.unitName. A null quantity leaves
                        // an empty slot, so two spaces follow the slash before the unit name.
                        // maxLines 1 with Ellipsis cuts a long line with an ellipsis.
                        Text(
                            text = NumberUtils.kcalRoundToCeiling(food.kcal) + " " + cvStringResource(
                                R.string.nutrition_assessment_formpage_unit_kcal
                            ) + " / " + (food.quantity?.roundDoubleToString() ?: "") + " " + food.unitName,
                            color = CommonTheme.color.textColorTextTertiary,
                            style = CommonTheme.typography.textXsRegular,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Start,
                            modifier = Modifier.padding(start = 4.dp),
                        )
                    }
                    HorizontalSpacer(2.dp)
                    // Second summary line: a fire icon beside the food name, centered in the
                    // column like the serving line.
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // No size modifier, so it keeps Icon's default sizing, unlike the 24.dp
                        // and 20.dp icons elsewhere in the sheet.
                        Icon(
                            painter = painterResource(R.drawable.icon_nutrition_fire),
                            contentDescription = "",
                            tint = CommonTheme.color.utilityError400
                        )

                        // 4.dp between the fire icon and the food name.
                        HorizontalSpacer(4.dp)
                        // A null name shows a single space instead. The text is limited to one
                        // line with the default overflow, so a long name is clipped without an
                        // ellipsis.
                        Text(
                            text = food.name ?: " ",
                            color = CommonTheme.color.textColorTextPrimary,
                            style = CommonTheme.typography.textSmSemiBold,
                            maxLines = 1
                        )
                    }

                }
            }
            // 16.dp above the caption row, matched by the 16.dp spacer below it.
            VerticalSpacer(16.dp)
            // Trash icon and delete label form a caption only: the row has no click handler, and
            // removal goes through the Delete button below.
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
                // The label's 4.dp start padding is its only gap from the trash icon.
                Text(
                    text = cvStringResource(R.string.diet_analysis_page_button_delete_item),
                    style = CommonTheme.typography.textSmMedium,
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
            VerticalSpacer(16.dp)
            // With 16.dp side paddings and the 8.dp spacer, on a 360.dp wide sheet each button is
            // (360 - 32 - 8) / 2 = 160.dp wide. Each onClick reports its event with the view
            // captured at the top before calling its callback; the Cancel event uses the category
            // "Nutrition Tracker detail Page" and the Delete event "Nutrition Tracker Page".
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

