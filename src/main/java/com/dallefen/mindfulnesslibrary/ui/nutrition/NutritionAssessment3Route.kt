/*
 * Shows a nutrition assessment page with four daily intake thresholds (kcal, protein, carbs, fat),
 * each editable in a dialog that sends the whole profile back through NutritionViewModel. The
 * route asks the view model for the user info once. The screen collects userInfoState and
 * userState, and their changes drive a shared loading flag and copy the loaded NutritionUser into
 * local state and four saveable text states. Each row's pen icon invokes a click helper built from
 * that row's text, the user and the dialog state. While showHealthDialog holds true,
 * HealthEditDialog edits its NutritionAssessment, and saving calls addPassioUserInfo. Whenever
 * userState reaches Success, getPassioUserInfo is requested again, so the shown values are
 * reloaded.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import org.koin.androidx.compose.koinViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.util.NumberUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.NutritionAssessment
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUserInfo
import com.dallefen.mindfulnesslibrary.uistate.NutritionUserStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import com.dallefen.lib_common.util.onClick
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dallefen.mindfulnesslibrary.designsystem.BaseCustomOutlinedTextField
import androidx.compose.runtime.State
import androidx.compose.ui.tooling.preview.Preview

// Route composable: requests the passio user info once, then shows the screen.
@Composable
fun NutritionAssessment3Route(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    model: NutritionViewModel = koinViewModel()
) {
    // Keyed on Unit, so the request is sent once when the route enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.getPassioUserInfo()
    }
    // Passes the same model instance, so the screen observes the state this request fills.
    NutritionAssessment3Screen(composeNavigator, model)
}

/**
 * Holds all page state locally. The four text states survive configuration changes through
 * rememberSaveable, while the loaded user, the loading flag and the dialog pair are plain remember
 * and start from defaults again after recreation.
 */
@Composable
fun NutritionAssessment3Screen(
    navigator: AppComposeNavigator?,
    model: NutritionViewModel = koinViewModel(),
) {
    // Captured here so the finish action and the button content lambdas are built with the
    // composition's Context.
    val context = LocalContext.current

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so values
    // emitted while the page is in the background are applied when it returns.
    val userInfoState = model.userInfoState.collectAsStateWithLifecycle()           // 营养用户状态管理
    val userState = model.userState.collectAsStateWithLifecycle()                   // 普通用户状态管理

    // first says whether the edit dialog is visible, and second is the assessment item it edits.
    // Closing always resets it to (false, NutritionAssessment()).
    val showHealthDialog = remember { mutableStateOf(Pair<Boolean, NutritionAssessment>(false, NutritionAssessment())) }             // 显示筛查项目编辑框

    // Shared by both effects below, so whichever effect ran last decides whether the loading
    // dialog shows.
    val showLoading = remember { mutableStateOf(false) }
    // Starts as a default NutritionUser until the first Success. The rows, the save handler and
    // the four text states all read from it.
    val nutritionUser = remember { mutableStateOf(NutritionUser()) }

    // Threshold values kept as text. They are seeded from the loaded user, and the save handler
    // sends them for every item that is not being edited.
    val kcal = rememberSaveable { mutableStateOf("") }                                  // 热量文本
    val kcalVerified = rememberSaveable { mutableStateOf(false) }                       // 热量是否通过检测
    val protein = rememberSaveable { mutableStateOf("") }                               // 蛋白质文本
    val proteinVerified = rememberSaveable { mutableStateOf(false) }                    // 蛋白质是否通过检测
    val carb = rememberSaveable { mutableStateOf("") }                               // 碳水文本
    val carbVerified = rememberSaveable { mutableStateOf(false) }                    // 碳水是否通过检测
    val fat = rememberSaveable { mutableStateOf("") }                               // 脂肪文本
    val fatVerified = rememberSaveable { mutableStateOf(false) }                    // 脂肪是否通过检测

    // 监听加载状态
    LaunchedEffect(uiStateValue(userState)) {
        // The effect is keyed on the current UiState value, so this block reruns each time that
        // value changes.
        when (uiStateValue(userState)) {
            is UiState.Success -> {
                // A successful user-state result requests the nutrition info again. The loading
                // flag is not changed here; the userInfoState effect clears it on Success or
                // Error.
                model.getPassioUserInfo()
            }

            is UiState.Loading -> {
                showLoading.setShowLoading(true)
            }

            is UiState.Error -> {
                showLoading.setShowLoading(false)
            }

            else -> {
                // Any state not matched above also hides the loading dialog.
                showLoading.setShowLoading(false)
            }
        }

    }

    // 处理用户信息结果
    LaunchedEffect(nutritionUserStateValue(userInfoState)) {
        // Keyed the same way as the effect above, so it reruns on each new userInfoState value.
        when (val state = nutritionUserStateValue(userInfoState)) {
            is NutritionUserStateUiState.Success -> {
                showLoading.setShowLoading(false)

                // The user is stored first because the next four lines read it back through
                // nutritionUserOf. Null thresholds become "0": kcalThreshold 2000 with
                // fatThreshold null gives kcal "2000" and fat "0". Each reload overwrites whatever
                // these text states held.
                setNutritionUser(nutritionUser, state.data)
                setNutritionField12(kcal, (nutritionUser.nutritionUserOf().kcalThreshold ?: 0).toString())
                setNutritionField16(protein, (nutritionUser.nutritionUserOf().proteinThreshold ?: 0).toString())
                setNutritionField20(carb, (nutritionUser.nutritionUserOf().carbsThreshold ?: 0).toString())
                setNutritionField24(fat, (nutritionUser.nutritionUserOf().fatThreshold ?: 0).toString())

            }

            is NutritionUserStateUiState.Loading -> {
                showLoading.setShowLoading(true)
            }

            is NutritionUserStateUiState.Error -> {
                showLoading.setShowLoading(false)
            }

            else -> {
                showLoading.setShowLoading(false)
            }
        }
    }

    // 筛查项目编辑框
    if (showHealthDialog.showHealthDialogOf().first == true) {
        val item = showHealthDialog.showHealthDialogOf().second
        // Null fields of the item fall back to empty text or 0, so the dialog always receives
        // non-null arguments.
        HealthEditDialog(
            item.current ?: "",
            item.title ?: "",
            item.unit ?: "",
            item.threshold ?: "",
            item.thresholdValue ?: 0,
            item.type ?: 0,
            remember(showHealthDialog) {
                {
                    // remember keyed on the state object keeps one dismiss lambda across
                    // recompositions. It only hides the dialog and sends nothing.
                    setAssessmentPair(showHealthDialog, Pair(false, NutritionAssessment()))
                }
            }) {
            // it is the text the dialog accepted. The dialog is closed first. The full profile is
            // then rebuilt because addPassioUserInfo receives every field, not only the edited
            // one.
            setAssessmentPair(showHealthDialog, Pair(false, NutritionAssessment()))
            // Profile fields come from the last loaded user. Each null becomes 0 before it is
            // turned into text.
            val activity_level =
                nutritionUser.nutritionUserOf().activityLevel ?: 0
            val age = nutritionUser.nutritionUserOf().age ?: 0
            val gender = nutritionUser.nutritionUserOf().gender ?: 0
            val height = nutritionUser.nutritionUserOf().height ?: 0
            val weight = nutritionUser.nutritionUserOf().weight ?: 0

            // item.type chooses which threshold takes the new text: 0 kcal, 1 protein, 2 carbs, 3
            // fat. The other three keep their current text states. Type 1 saved with "80" sends
            // proteinThreshold "80" and takes kcal, carbs and fat from kcal, carb and fat. A null
            // type, or one outside 0..3, sends all four text states unchanged.
            model.addPassioUserInfo(
                NutritionUserInfo(
                    activityLevel = activity_level.toString(),
                    age = age.toString(),
                    gender = gender.toString(),
                    height = height.toString(),
                    weight = weight.toString(),
                    kcalThreshold = if (item.type != 0) kcal.kcalOf() else it,
                    proteinThreshold = if (item.type != 1) protein.proteinOf() else it,
                    carbsThreshold = if (item.type != 2) carb.carbOf() else it,
                    fatThreshold = if (item.type != 3) fat.fatOf() else it
                )
            )

        }
    }

    // 显示加载
    if (showLoading.showLoadingOf()) {
        // Drawn as its own dialog above the page while the shared flag is true.
        CommonLoadingDialog()
    }

    // The header's close icon invokes the lambda that NutritionAssessment3FinishAction builds from
    // the current context.
    CommonLayout(
        modifier = Modifier
            .background(CommonTheme.color.backgroundColorBgTertiary),
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(R.string.nutrition_assessment_startpage_title),
                titleColor = CommonTheme.color.textColorTextPrimary,
                leftBgColor = Color(CommonTheme.color.backgroundColorBgTertiary.value),
                leftIcon = painterResource(R.drawable.close_24px),
                leftIconColor = CommonTheme.color.foregroundColorFgTertiary,
                leftAction = { NutritionAssessment3FinishAction(context)() },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)
            )
        },
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SpacerAppBarAndStatusBar()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(40.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.icon_nutrition_tone),
                    contentDescription = "",
                    modifier = Modifier
                        .size(160.dp)
                        .fillMaxWidth(),
                    tint = CommonTheme.color.foregroundColorFgBrandPrimary
                )
            }

            // Only this inner column scrolls. The spacer and the icon row above it stay in place.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                Column(
                    modifier = Modifier
                        .padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = cvStringResource(R.string.nutrition_assessment_formpage_recommended_daily_intake),
                        style = CommonTheme.typography.textMdBold,
                        color = CommonTheme.color.textColorTextPrimary
                    )
                    VerticalSpacer(8.dp)

                    Text(
                        text = cvStringResource(R.string.nutrition_assessment_formpage_recommended_daily_intake_desc),
                        style = CommonTheme.typography.textSmRegular,
                        color = CommonTheme.color.textColorTextTertiary,
                        textAlign = TextAlign.Center
                    )
                }
                VerticalSpacer(40.dp)

                // 表格内容
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CommonTheme.color.backgroundColorBgSecondary)
                ) {
                    // 1.dp separators sit between rows and also above the first row and below the
                    // last one.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(CommonTheme.color.borderColorBorderSecondaryAlt)
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = cvStringResource(R.string.nutrition_assessment_formpage_daily_kcal_intake),
                                style = CommonTheme.typography.textXsRegular,
                                color = CommonTheme.color.textColorTextTertiary
                            )
                            VerticalSpacer(4.dp)
                            // The kcal row reads the kcal text state, while the other three rows
                            // read nutritionUser's thresholds directly.
                            val kcalText = kcal.kcalOf()
                            // toInt throws on text that is not an Int: empty, a decimal, or beyond
                            // Int range such as "3000000000". runCatching then shows the raw text
                            // instead of failing the composition.
                            val kcalThousands =
                                runCatching { NumberUtils.run { kcalText.toInt().toThousands() } }.getOrElse { kcalText }
                            Text(
                                text = "$kcalThousands ${cvStringResource(R.string.nutrition_assessment_formpage_unit_kcal)}",
                                style = CommonTheme.typography.textSmSemiBold,
                                color = CommonTheme.color.textColorTextPrimary
                            )
                        }

                        Icon(painter = painterResource(com.dallefen.cvdesign.R.drawable.ic_pen_edit),
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .onClick {
                                    // Builds a click lambda from the kcal text, the user and the
                                    // dialog pair, then invokes it immediately.
                                    KcalDialogClick(kcal, nutritionUser, showHealthDialog)()
                                },
                            tint = CommonTheme.color.foregroundColorFgBrandPrimary)
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(CommonTheme.color.borderColorBorderSecondaryAlt)
                    )

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = cvStringResource(R.string.nutrition_assessment_formpage_daily_protein_intake),
                                style = CommonTheme.typography.textXsRegular,
                                color = CommonTheme.color.textColorTextTertiary
                            )
                            VerticalSpacer(4.dp)
                            // Shows nutritionUser's proteinThreshold, not the protein text state.
                            // The gram unit comes from CVResources.cvString, not from the
                            // composable cvStringResource used for the kcal unit.
                            Text(
                                text = "${NumberUtils.run { nutritionUser.nutritionUserOf().proteinThreshold.toThousands() }} ${CVResources.cvString(R.string.nutrition_assessment_formpage_unit_gram)}",
                                style = CommonTheme.typography.textSmSemiBold,
                                color = CommonTheme.color.textColorTextPrimary
                            )
                        }

                        Icon(painter = painterResource(com.dallefen.cvdesign.R.drawable.ic_pen_edit),
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .onClick {
                                    // Same pattern as the kcal icon, built from the protein text
                                    // state.
                                    ProteinDialogClick(protein, nutritionUser, showHealthDialog)()
                                },
                            tint = CommonTheme.color.foregroundColorFgBrandPrimary)

                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(CommonTheme.color.borderColorBorderSecondaryAlt)
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = cvStringResource(R.string.nutrition_assessment_formpage_daily_carb_intake),
                                style = CommonTheme.typography.textXsRegular,
                                color = CommonTheme.color.textColorTextTertiary
                            )
                            VerticalSpacer(4.dp)
                            // Shows carbsThreshold from nutritionUser, with the unit read the same
                            // way as in the protein row.
                            Text(
                                text = "${NumberUtils.run { nutritionUser.nutritionUserOf().carbsThreshold.toThousands() }} ${CVResources.cvString(R.string.nutrition_assessment_formpage_unit_gram)}",
                                style = CommonTheme.typography.textSmSemiBold,
                                color = CommonTheme.color.textColorTextPrimary
                            )
                        }

                        Icon(painter = painterResource(com.dallefen.cvdesign.R.drawable.ic_pen_edit),
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .onClick {
                                    // Same pattern as the kcal icon, built from the carb text
                                    // state.
                                    CarbDialogClick(carb, nutritionUser, showHealthDialog)()
                                },
                            tint = CommonTheme.color.foregroundColorFgBrandPrimary)
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(CommonTheme.color.borderColorBorderSecondaryAlt)
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = cvStringResource(R.string.nutrition_assessment_formpage_daily_fat_intake),
                                style = CommonTheme.typography.textXsRegular,
                                color = CommonTheme.color.textColorTextTertiary
                            )
                            VerticalSpacer(4.dp)
                            // Shows fatThreshold from nutritionUser, with the unit read the same
                            // way as in the protein row.
                            Text(
                                text = "${NumberUtils.run { nutritionUser.nutritionUserOf().fatThreshold.toThousands() }} ${CVResources.cvString(R.string.nutrition_assessment_formpage_unit_gram)}",
                                style = CommonTheme.typography.textSmSemiBold,
                                color = CommonTheme.color.textColorTextPrimary
                            )
                        }

                        Icon(painter = painterResource(com.dallefen.cvdesign.R.drawable.ic_pen_edit),
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .onClick {
                                    // Same pattern as the kcal icon, built from the fat text
                                    // state.
                                    FatDialogClick(fat, nutritionUser, showHealthDialog)()
                                },
                            tint = CommonTheme.color.foregroundColorFgBrandPrimary)
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(CommonTheme.color.borderColorBorderSecondaryAlt)
                    )

                }

                Spacer(modifier = Modifier.weight(1f))

                // 四项均已填写、已校验且与当前阈值一致
                val allVerified = kcal.kcalOf().isNotEmpty() && kcalVerified.kcalVerifiedOf()
                        && protein.proteinOf().isNotEmpty() && proteinVerified.proteinVerifiedOf()
                        && carb.carbOf().isNotEmpty() && carbVerified.carbVerifiedOf()
                        && fat.fatOf().isNotEmpty() && fatVerified.fatVerifiedOf()
                        && fat.fatOf() == nutritionUser.nutritionUserOf().fatThreshold.toString()
                        && kcal.kcalOf() == nutritionUser.nutritionUserOf().kcalThreshold.toString()
                        && protein.proteinOf() == nutritionUser.nutritionUserOf().proteinThreshold.toString()
                        && carb.carbOf() == nutritionUser.nutritionUserOf().carbsThreshold.toString()

                VerticalSpacer(40.dp)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp)
                        .onClick { },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                    ) {
                        // The button body is the lambda NutritionAssessment3ButtonContent returns
                        // for the context, invoked inside the rounded Surface.
                        NutritionAssessment3ButtonContent(context)()
                    }

                }

            }
        }

    }

}

/**
 * The screen reads the dialog pair through this helper and writes it through setAssessmentPair.
 */
private fun MutableState<Pair<Boolean, NutritionAssessment>>.showHealthDialogOf(): Pair<Boolean, NutritionAssessment> =
    this.value

private fun MutableState<Boolean>.showLoadingOf() = this.value

/**
 * Writing the MutableState triggers recomposition of whatever read showLoadingOf, so the loading
 * dialog appears or disappears on the next frame.
 */
private fun MutableState<Boolean>.setShowLoading(value: Boolean) {
    this.value = value
}

/**
 * Public extension on any MutableState<NutritionUser> that only returns value.
 */
fun MutableState<NutritionUser>.nutritionUserOf(): NutritionUser = this.value

/**
 * kcalOf, proteinOf, carbOf and fatOf are identical readers for any MutableState<String>. The name
 * only marks the intended state, so calling the wrong one still compiles and returns that state's
 * value.
 */
fun MutableState<String>.kcalOf(): String = this.value

private fun MutableState<Boolean>.kcalVerifiedOf(): Boolean = this.value

private fun MutableState<Boolean>.setKcalVerified(value: Boolean) {
    this.value = value
}

fun MutableState<String>.proteinOf(): String = this.value

private fun MutableState<Boolean>.proteinVerifiedOf(): Boolean = this.value

private fun MutableState<Boolean>.setProteinVerified(value: Boolean) {
    this.value = value
}

fun MutableState<String>.carbOf(): String = this.value

private fun MutableState<Boolean>.carbVerifiedOf(): Boolean = this.value

private fun MutableState<Boolean>.setCarbVerified(value: Boolean) {
    this.value = value
}

fun MutableState<String>.fatOf(): String = this.value

private fun MutableState<Boolean>.fatVerifiedOf(): Boolean = this.value

private fun MutableState<Boolean>.setFatVerified(value: Boolean) {
    this.value = value
}

// Health edit dialog: shows a title, an editable value with its unit, the recommended threshold,
// and close, save and use-recommended actions.
@Composable
fun HealthEditDialog(
    item: String,
    title: String,
    unit: String,
    threshold: String,
    thresholdValue: Int,
    type: Int,
    onDismiss: () -> Unit = {},
    onSave: (String) -> Unit = {},
) {
    // Keyed on item, so the field starts over from item whenever a different current value is
    // passed. Otherwise it keeps typed text across recompositions and recreation.
    var healthValue by rememberSaveable(item) { mutableStateOf(item) }
    var kcalVerified by rememberSaveable { mutableStateOf(false) }
    // Back press and outside taps reach this empty onDismissRequest, so they do nothing. The
    // dialog leaves only when the caller clears its flag, for example through the close icon's
    // onDismiss or a save.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        // Both children are stacked in this Box, so the close-icon row overlays the top-right of
        // the padded content instead of pushing it down.
        Box(
            modifier = Modifier.background(
                CommonTheme.color.backgroundColorBgPrimary,
                RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
            ),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The 48.dp clickable box gives the 24.dp close icon a larger touch target.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .onClick(onClick = { onDismiss() })
                    ,
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_nutrition_dialog_close),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp),
                        tint = CommonTheme.color.foregroundColorFgTertiary
                    )
                }
            }
            Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    Text(
                        text = title,
                        color = CommonTheme.color.textColorTextTertiary,
                        style = CommonTheme.typography.textXsSemiBold,
                        modifier = Modifier.padding(vertical = 6.dp)

                    )
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart
                    ){
                        // Any typed text is kept as entered, non-digits included. Clearing the
                        // field stores empty text, and validation waits until Save.
                        BaseCustomOutlinedTextField(
                            placeholder = {
                                Text(text = "")
                            },
                            value = healthValue,
                            onValueChange = { value ->
                                if (value.isEmpty()) {
                                    healthValue = ""
                                    kcalVerified = false
                                    return@BaseCustomOutlinedTextField
                                }
                                val valueTxt = value
                                healthValue = valueTxt
                                kcalVerified = true
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp),
                            isError = false,
                            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedTextColor = CommonTheme.color.textColorTextPrimary,
                                unfocusedTextColor = CommonTheme.color.textColorTextPrimary,
                                disabledTextColor = CommonTheme.color.textColorTextPrimary,
                                focusedBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                unfocusedBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                disabledBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                errorBorderColor = CommonTheme.color.textColorTextError
                            ),
                            singleLine = true,
                            textStyle = CommonTheme.typography.textXsRegular,
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                        )
                        // The field and this row share one Box, and the weighted Spacer pushes the
                        // unit label to the right end over the field.
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(Modifier.weight(1f))
                            Text(
                                text = unit,
                                modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
                                color = CommonTheme.color.textColorTextPrimary,
                                style = CommonTheme.typography.textXsRegular
                            )
                        }
                    }
                   // threshold is shown only as text, while the Recommended button below writes
                   // thresholdValue. The caller passes them separately and nothing here checks
                   // that they match.
                   Text(
                        modifier = Modifier,
                        text = cvStringResource(R.string.nutrition_assessment_formpage_recommended) + ": " +threshold ,
                        style = CommonTheme.typography.textXsRegular,
                        color = CommonTheme.color.textColorTextDisabled
                    )
                    VerticalSpacer(24.dp)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                        ) {
                            // Saves the current text only when it is non-empty and a valid value.
                            // Save does not call onDismiss.
                            Row(
                                modifier = Modifier
                                    .onClick(onClick = {
                                        if (healthValue.isNotEmpty() && isValidRecommend(healthValue)) {
                                            // Empty text is rejected here even though
                                            // isValidRecommend accepts it. "150" is saved. "0",
                                            // "12.5" and "1a" do nothing, and the dialog stays
                                            // open.
                                            onSave(healthValue)
                                        }
                                    })
                                    .padding(vertical = 14.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    modifier = Modifier.padding(horizontal = 4.dp),
                                    text = cvStringResource(R.string.nutrition_assessment_formpage_button_save),
                                    maxLines = 1,
                                    color = CommonTheme.color.textColorTextInverted,
                                    style = CommonTheme.typography.textMdMedium
                                )
                            }
                        }
                    }
                    VerticalSpacer(8.dp)
                    Row(
                        modifier = Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgPrimary),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Surface(
                            modifier = Modifier
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                            border = BorderStroke(1.dp,CommonTheme.color.borderColorBorderPrimary),
                        ) {
                            Row(
                                modifier = Modifier
                                    .onClick(onClick = {
                                        healthValue = "$thresholdValue"

                                    })
                                    .padding(vertical = 14.dp),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    modifier = Modifier.padding(horizontal = 4.dp),
                                    text = cvStringResource(R.string.nutrition_assessment_formpage_recommended),
                                    maxLines = 1,
                                    color = CommonTheme.color.textColorTextPrimary,
                                    style = CommonTheme.typography.textMdMedium
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

private fun healthEditDialogText(state: MutableState<String>): String = state.value

private fun healthEditDialogFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Accepts an empty value, or a value made only of digits that parses to a positive number.
 */
fun isValidRecommend(item: String): Boolean {
    // "120" is true. "0" is false because it is not above 0. "12.5" is false because '.' is not a
    // digit. "-5" is false. "" is true through the last clause. toFloatOrNull also lets long digit
    // strings such as "99999999999" pass.
    val value = item.toFloatOrNull()
    return (item.all { it.isDigit() } && value != null && value > 0f) || item.isEmpty()
}

@Preview
@Composable
fun preview() {
    // Resolves the view model through Koin and passes a null navigator.
    val model = koinViewModel<NutritionViewModel>()
    NutritionAssessment3Screen(null, model)
}

/**
 * Reads the collected value, so the effect key and the when subject both see the current state.
 */
private fun nutritionUserStateValue(state: State<NutritionUserStateUiState>): NutritionUserStateUiState =
    state.value

private fun uiStateValue(state: State<UiState>): UiState = state.value

/**
 * Replaces the whole pair, and the dialog shows or hides according to its first value.
 */
private fun setAssessmentPair(
    state: MutableState<Pair<Boolean, NutritionAssessment>>,
    pair: Pair<Boolean, NutritionAssessment>
) {
    state.value = pair
}

/**
 * Writes the loaded user, which every threshold read in the screen then sees.
 */
private fun setNutritionUser(state: MutableState<NutritionUser>, user: NutritionUser) {
    state.value = user
}

/**
 * setNutritionField12, 16, 20 and 24 are identical writers. Which text state changes depends only
 * on the state argument.
 */
private fun setNutritionField12(state: MutableState<String>, s: String) {
    state.value = s
}

private fun setNutritionField16(state: MutableState<String>, s: String) {
    state.value = s
}

private fun setNutritionField20(state: MutableState<String>, s: String) {
    state.value = s
}

private fun setNutritionField24(state: MutableState<String>, s: String) {
    state.value = s
}

private fun setHealthEditDialogFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setHealthEditDialogText(state: MutableState<String>, text: String) {
    state.value = text
}
