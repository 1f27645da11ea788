/*
 * Builds the nutrition questionnaire screen that collects gender, height, weight, age and weekly
 * exercise frequency, prefills it from a user passed as JSON through navigation or fetched by
 * NutritionViewModel, and sends the answers with addPassioUserInfo. The route decides which user
 * to show and whether an unchanged form may be saved. The screen keeps each field in saveable
 * state, checks height, weight and age on every edit, and enables the save row only for a complete
 * form. Exercise is held as displayed text and turned into a code such as "once" before it is
 * compared with the stored profile or sent. The view model's userState drives loading and finishes
 * the activity on success, while back and the close icon either finish at once or first ask
 * through CloseWithPage when the answers differ from the profile. The rest of the file holds
 * date-formatting and text-highlight helpers, a saveable bottom-sheet state, more dialogs and
 * small readers and writers of Compose state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUserInfo
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import com.dallefen.mindfulnesslibrary.uistate.NutritionUserStateUiState
import org.koin.androidx.compose.koinViewModel
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SheetValue.Hidden
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.basic.CVBasicRadioBox
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.BaseCustomOutlinedTextField
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.NutritionUser
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import com.dallefen.cvandroid.utils.isNullorEmpty
import com.dallefen.cvdesign.CVBottomSheet
import androidx.compose.runtime.State
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.google.gson.Gson

// Route composable that resolves the view model and user info, then hands the state to the assessment screen.
@Composable
fun NutritionAssessmentQuestionnaireRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    userInfo: String = "",
    viewModel: NutritionViewModel = koinViewModel(),
) {
    // Profile fetched by the view model; collectAsStateWithLifecycle stops collecting while the
    // lifecycle is below STARTED and resumes afterwards.
    val userInfoState by viewModel.userInfoState.collectAsStateWithLifecycle()
    // Parsed once for each distinct userInfo string; a blank or malformed JSON argument gives
    // null, which lets the view model's profile take over.
    val userFromNavigation = remember(userInfo) { parseNutritionUser(userInfo) }
    // Only a Success state carries a user; Loading, Error or any other state yields null here.
    val userFromState = (userInfoState as? NutritionUserStateUiState.Success)?.data
    // Keyed on Unit, so the fetch starts once when the route enters composition, even when
    // navigation already supplied a user; the fetched user is then ignored because
    // userFromNavigation wins the elvis below.
    LaunchedEffect(Unit) {
        viewModel.getPassioUserInfo()
    }
    // The flag is set only when the user comes from the view model rather than from navigation.
    NutritionAssessment2Screen(
        composeNavigator,
        scaffoldState,
        viewModel,
        userFromNavigation ?: userFromState,
        userFromNavigation == null && userFromState != null,
    )
}

/**
 * A null user or null height gives an empty field; otherwise the height goes to
 * NumberUtils.formatIntOrOrigin as a Double. hasQuestionnaireChanges compares typed text against
 * this same string, so changing this formatting changes what counts as unchanged.
 */
fun toPrefillHeight(user: NutritionUser?): String = user?.height?.let { NumberUtils.formatIntOrOrigin(it.toDouble()) } ?: ""

/**
 * Same as toPrefillHeight for weight; both the screen's starting value and the change check use
 * it, so the two stay in step.
 */
fun toPrefillWeight(user: NutritionUser?): String = user?.weight?.let { NumberUtils.formatIntOrOrigin(it.toDouble()) } ?: ""

/**
 * Plain toString of the age, or empty for a null user or null age; for age 30 the field starts as
 * "30".
 */
fun toPrefillAge(user: NutritionUser?): String = user?.age?.toString() ?: ""

/**
 * Gender is encoded as 2 for male (stored 1) and 1 for anything else, including a null user or a
 * missing value, so the form always starts with one option selected. The gender rows below use
 * the same codes, 2 and 1; the form sends its code minus one.
 */
fun toPrefillGender(user: NutritionUser?): Int =
    if (user?.gender == 1) 2 else 1

/**
 * Returns true as soon as one field differs from what the profile would prefill. Text is compared
 * as strings, so "70" and "70.0" count as different even though they name the same number.
 * activityLevel must be in code form ("once", "twice" and so on), because it is compared with the
 * profile's raw activityLevel, where null counts as empty. Example: profile age 30 and typed age
 * "31", with everything else untouched, gives true.
 */
fun hasQuestionnaireChanges(
    user: NutritionUser,
    height: String,
    weight: String,
    age: String,
    gender: Int,
    activityLevel: String,
): Boolean = run {
    val changedExercise = activityLevel
    val changedHeight=height
    val changedWeight=weight
    val changedGender=gender
    val changedAge=age
    // Gender is compared in form encoding: a profile with gender 1 prefills 2, so leaving the male
    // row selected is no change, while switching to the female row (1) is.
    changedHeight != toPrefillHeight(user) || changedWeight != toPrefillWeight(user) || changedGender != toPrefillGender(user)||(changedExercise != activityLevelFromUser(user))||changedAge!=toPrefillAge(user)
}

/**
 * Checks a form that has no profile to compare with. Text fields count when non-blank, so spaces
 * alone are no input; gender counts when it is 1 or 2. The screen's gender starts from
 * toPrefillGender and its rows set only 1 or 2, so when called from the screen this returns true
 * even for an untouched form.
 */
internal fun hasAnyQuestionnaireInput(
    age: String,
    gender: Int,
    height: String,
    weight: String,
    activityLevel: String,
): Boolean {
    // 检查是否有任何输入
    val hasInput = age.isNotBlank() ||
            height.isNotBlank() ||
            weight.isNotBlank() ||
            activityLevel.isNotBlank() ||
            gender == 1 || gender == 2
    
    return hasInput
}

/**
 * Turns a displayed exercise option into its code by its position in the
 * nutrition_assessment_activity_level_entries array: positions 1 to 4 give "once", "twice",
 * "three" and "more". Position 0, text matching no entry, and empty input give "". The loop does
 * not stop at a match, so if the text appears at several positions the last one wins. Example:
 * input equal to the entry at position 3 gives "three". The composable overload that takes only
 * the text compares against string resources instead and falls back to "1.2".
 */
internal fun getExrciseData(context: Context,input:String):String{
    // The array is read from resources on every call, so its entries follow the current locale
    // configuration.
    val array =  context.resources.getStringArray(R.array.nutrition_assessment_activity_level_entries)
    // Stays empty unless a matching entry sits at positions 1 to 4.
    var result=""
    array.forEachIndexed { index, s ->
        if (s==input){
            when(index){
                1->{
                    result="once"
                }
                2->{
                    result="twice"
                }
                3->{
                    result="three"
                }
                4->{
                    result="more"
                }
            }
        }
    }
    return result
}

/**
 * A null activityLevel is read as empty, the same value the context-based getExrciseData returns
 * when no option matches.
 */
private fun activityLevelFromUser(user: NutritionUser): String = user.activityLevel ?: ""

/**
 * Alpha applied to the save row's background colour while enableState is false; the enabled row
 * uses the colour unchanged.
 */
val EnableButtonOpacity = 0.5f

/**
 * Holds the questionnaire's field state and draws the header, form, save row and dialogs. data is
 * the profile to prefill and compare against, or null for a first assessment;
 * allowSaveWithoutChanges lets the save row enable for a complete but unchanged form. Saving goes
 * through viewModel.addPassioUserInfo, and the activity is finished on its Success, on a confirmed
 * close, or on back with nothing changed.
 */
@Composable
fun NutritionAssessment2Screen(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: NutritionViewModel = koinViewModel(),
    data: NutritionUser?,
    allowSaveWithoutChanges: Boolean = false,
) {
    // Used to read the activity-level array and to find the hosting activity to finish.
    val context= LocalContext.current
    // Result of the save request; the effect below reacts to each new value.
    val userState by viewModel.userState.collectAsStateWithLifecycle()

    // 定义状态变量
    var gender by rememberSaveable { mutableStateOf(toPrefillGender(data)) }
    // Starts empty even when data is known; the prefill effect fills it with the display text for
    // the profile's code.
    var exercise by rememberSaveable { mutableStateOf("") }
    // Height, weight and age take the profile's values at first composition when data is already
    // present, so the prefill effect below only fills them when they are still empty, for example
    // when data arrives after the first frame.
    var height by rememberSaveable { mutableStateOf(toPrefillHeight(data)) }
    // Validity flags start true and change only on an edit, so a prefilled value counts as valid
    // until the user types in that field.
    var heightVerified by rememberSaveable { mutableStateOf(true) }
    var weight by rememberSaveable { mutableStateOf(toPrefillWeight(data)) }
    var weightVerified by rememberSaveable { mutableStateOf(true) }
    var age by rememberSaveable { mutableStateOf(toPrefillAge(data)) }
    var ageVerified by rememberSaveable { mutableStateOf(true) }
    // Saveable, so an open exercise dialog comes back after recreation.
    var showExercise by rememberSaveable { mutableStateOf(false) }
    // Plain remember, so these two flags start false after recreation; the userState effect sets
    // them again when it runs on entering composition.
    var toastShow by remember { mutableStateOf(false) }
    var showLoading by remember { mutableStateOf(false) }

    // Saveable, so the fields are filled from the profile once and not again after recreation.
    var prefilled by rememberSaveable { mutableStateOf(false) }

    // Keyed on data, so this runs on first composition and again whenever a different data
    // arrives. Only the first non-null data fills the fields, and a text field or exercise the
    // user has already filled keeps its value; gender, which is never empty, takes the profile's.
    LaunchedEffect(data) {
        if (prefilled || data == null) return@LaunchedEffect
        prefilled = true
        if (height.isEmpty()) height = toPrefillHeight(data)
        if (weight.isEmpty()) weight = toPrefillWeight(data)
        if (age.isEmpty()) age = toPrefillAge(data)
        gender = toPrefillGender(data)
        // Maps the stored code back to the option's display text through CVResources.cvString; an
        // unknown or null code leaves exercise empty, which keeps save disabled until an option is
        // picked.
        if (exercise.isEmpty()) exercise = when (data?.activityLevel) {
            "once" -> CVResources.cvString(R.string.nutrition_assessment_formpage_exercise_selection_once_week)
            "twice" -> CVResources.cvString(R.string.nutrition_assessment_formpage_exercise_selection_twice_week)
            "three" -> CVResources.cvString(R.string.nutrition_assessment_formpage_exercise_selection_three_time_week)
            "more" -> CVResources.cvString(R.string.nutrition_assessment_formpage_exercise_selection_over_3_time_week)
            else -> ""
        }
    }

    // Runs on entering composition and each time userState changes. Success sets toastShow, clears
    // loading and finishes the hosting activity; Loading sets showLoading; Error and every other
    // state clear both flags.
    LaunchedEffect(userState) {
        when (userState) {
            is UiState.Success -> {
                toastShow = true
                showLoading = false
                // When findActivity returns null the call is skipped and the screen stays open.
                context.findActivity()?.finish()
            }
            is UiState.Loading -> {
                toastShow = false
                showLoading = true
            }
            is UiState.Error -> {
                // An error only clears the flags; the form keeps its values and the save row keeps
                // its enabled state.
                toastShow = false
                showLoading = false
            }
            else -> {
                toastShow = false
                showLoading = false
            }

        }

    }


    // Plain remember, so the unsaved-changes dialog does not survive recreation.
    var showError by remember { mutableStateOf(false) }

    // CloseWithPage is composed only while showError is true; its own onDismissRequest does
    // nothing, so only its two buttons clear the flag.
    if (showError) {
        CloseWithPage(
            onConfirm = {
                context.findActivity()?.finish()
                showError = false
            },
            onDismiss = {
                showError = false
            }
        )
    }

    // Intercepts system back while this screen is composed, so back never pops the screen
    // directly: it either asks first or finishes the activity.
    BackHandler {
        // Code form for the profile comparison; the array lookup gives "" for an option that
        // matches no entry at positions 1 to 4.
        val activityLevel = getExrciseData(context, exercise)

        // Without a profile the raw display text is checked for any input; with one, the code form
        // is compared with the profile. Example: data null and nothing typed still has gender 1,
        // so the confirmation dialog opens.
        val hasQuestionnaireChanges =
            if (data == null) hasAnyQuestionnaireInput(
                age,
                gender,
                height,
                weight,
                exercise
            )
            else hasQuestionnaireChanges(data, height, weight, age, gender, activityLevel)
        if (hasQuestionnaireChanges) {
            showError = hasQuestionnaireChanges// 为true时触发重组，显示确认弹窗
        } else {
            // Nothing differs from the profile, so the activity finishes without asking.
            context.findActivity()?.finish()
        }
    }
    //@formatter:off
    CommonLayout(
        modifier = Modifier
            .background(CommonTheme.color.backgroundColorBgBrandPrimary),
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(R.string.nutrition_assessment_startpage_title),
                titleColor = CommonTheme.color.textColorTextPrimary,
                leftBgColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                leftIcon = painterResource(R.drawable.close_24px),
                leftIconColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt,
                leftAction = {
                    val activityLevel = getExrciseData(context, exercise)

                    val hasQuestionnaireChanges =
                        if (data == null) hasAnyQuestionnaireInput(
                            age,
                            gender,
                            height,
                            weight,
                            exercise
                        )
                        else hasQuestionnaireChanges(data, height, weight, age, gender, activityLevel)
                    if (hasQuestionnaireChanges) {
                        showError = hasQuestionnaireChanges// 为true时触发重组，显示确认弹窗
                    } else {
                        // The close icon runs the same check as the system back handler above; the
                        // two blocks must be changed together to keep back and close behaving
                        // alike.
                        context.findActivity()?.finish()
                    }
                },
                modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars)
            )

        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth().background(CommonTheme.color.backgroundColorBgTertiary)
            ) {
                // 标题
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            CommonTheme.color.backgroundColorBgBrandPrimary,
                            RoundedCornerShape(0.dp, 0.dp, CommonTheme.spacing.radiusRadius2Xl, CommonTheme.spacing.radiusRadius2Xl)
                        )
                ) {
                    SpacerAppBarAndStatusBar()
                    Column(modifier = Modifier.padding(24.dp)) {
                        VerticalSpacer(40.dp)
                        Text(
                            text = cvStringResource(R.string.nutrition_assessment_formpage_personal_info),
                            color = CommonTheme.color.textColorTextPrimaryOnBrand,
                            style = CommonTheme.typography.disPlayXsSemiBold
                        )
                        VerticalSpacer(8.dp)
                        Text(
                            text = cvStringResource(R.string.nutrition_assessment_formpage_desc),
                            color = CommonTheme.color.textColorTextPrimaryOnBrand,
                            style = CommonTheme.typography.textSmRegular
                        )
                    }
                }
                // Stacks the scrolling form and the save column; the save column is drawn second,
                // so it sits over the bottom edge of the form.
                Box {
                    // 表单
                    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                            VerticalSpacer(24.dp)
                            //性别
                            Column {
                                Text(
                                    text = cvStringResource(R.string.nutrition_assessment_formpage_gender),
                                    modifier =Modifier.padding(vertical = 6.dp),
                                    color = CommonTheme.color.textColorTextTertiary,
                                    style = CommonTheme.typography.text2XsSemiBold,
                                )
                                // Two equal-width options share the row through weight(1f); the
                                // left one is male (code 2), the right one female (code 1).
                                Row {
                                    // Background, border, icon tint and text colour all switch on
                                    // gender == 2, so the selected row is drawn in brand colours
                                    // and the other in neutral ones.
                                    Row(
                                        modifier = Modifier
                                            .background(
                                                if (gender == 2) CommonTheme.color.backgroundColorBgBrandPrimary else CommonTheme.color.backgroundColorBgSecondary,
                                                RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                                            )
                                            .border(
                                                1.dp,
                                                if (gender == 2) CommonTheme.color.utilityBrand100 else CommonTheme.color.borderColorBorderPrimary,
                                                RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                                            )
                                            .height(56.dp)
                                            .weight(1f)
                                            .padding(16.dp)
                                            .onClick {
                                                // A tap anywhere on the row selects male.
                                                gender = 2
                                            },
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Icon(
                                            painterResource(R.drawable.icon_nutrition_male),
                                            contentDescription = "",
                                            modifier = Modifier.size(24.dp),
                                            tint = if (gender == 2) CommonTheme.color.foregroundColorFgWhite else CommonTheme.color.foregroundColorFgSecondary
                                        )
                                        HorizontalSpacer(8.dp)
                                        Text(
                                            cvStringResource(R.string.nutrition_assessment_formpage_male),
                                            color = if (gender == 2) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textSmSemiBold
                                        )
                                        Spacer(Modifier.weight(1f))
                                        // The radio sets gender to 2 as well, so tapping the radio
                                        // and tapping the row have the same effect.
                                        CVBasicRadioBox(gender == 2, "CheckBox", "Default", onClick = {
                                            gender = 2
                                        },
                                            CommonTheme.color.backgroundColorBgBrandPrimary,
                                            CommonTheme.color.borderColorBorderWhite,
                                            Color.Unspecified,
                                            Color.Unspecified,
                                            CommonTheme.color.backgroundColorBgPrimary,
                                        )
                                        HorizontalSpacer(8.dp)
                                    }
                                    HorizontalSpacer(8.dp)
                                    // Mirror of the male row, keyed on gender == 1.
                                    Row(
                                        modifier = Modifier
                                            .background(
                                                if (gender == 1) CommonTheme.color.backgroundColorBgBrandPrimary else CommonTheme.color.backgroundColorBgSecondary,
                                                RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                                            )
                                            .border(
                                                1.dp,
                                                if (gender == 1) CommonTheme.color.utilityBrand100 else CommonTheme.color.borderColorBorderPrimary,
                                                RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull)
                                            )
                                            .height(56.dp)
                                            .weight(1f)
                                            .padding(16.dp)
                                            .onClick {
                                                gender = 1
                                            },
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Icon(
                                            painterResource(R.drawable.icon_nutrition_female),
                                            contentDescription = "",
                                            modifier = Modifier.size(24.dp),
                                            tint = if (gender == 1) CommonTheme.color.foregroundColorFgWhite else CommonTheme.color.foregroundColorFgSecondary
                                        )
                                        HorizontalSpacer(8.dp)
                                        Text(
                                            cvStringResource(R.string.nutrition_assessment_formpage_female),
                                            color = if (gender == 1) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textSmSemiBold
                                        )
                                        Spacer(Modifier.weight(1f))
                                        // Sets 1, matching the row's own click.
                                        CVBasicRadioBox(gender == 1, "CheckBox", "Default", onClick = {
                                            gender = 1
                                        },
                                            CommonTheme.color.backgroundColorBgBrandPrimary,
                                            CommonTheme.color.borderColorBorderWhite,
                                            Color.Unspecified,
                                            Color.Unspecified,
                                            CommonTheme.color.backgroundColorBgPrimary,
                                        )
                                        HorizontalSpacer(8.dp)
                                    }
                                }
                            }
                            //身高
                            VerticalSpacer(32.dp)
                            Column {
                                Text(
                                    text = cvStringResource(R.string.nutrition_assessment_formpage_height),
                                    modifier = Modifier.padding(vertical = 6.dp),
                                    color = CommonTheme.color.textColorTextTertiary,
                                    style = CommonTheme.typography.text2XsSemiBold,
                                )
                                Box {
                                    // Each edit checks the height: one that is not a number above 0
                                    // with at most one decimal is outlined in error and keeps save
                                    // disabled; an empty field is not outlined.
                                    BaseCustomOutlinedTextField(height, onValueChange = {
                                        height = it
                                        heightVerified = isValidHeight(it) || it.isEmpty()
                                    },
                                        Modifier.fillMaxWidth().height(40.dp),
                                        textStyle = CommonTheme.typography.textXsRegular,
                                        placeholder = {},
                                        isError = !heightVerified,
                                        singleLine = true,
                                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                                        colors = OutlinedTextFieldDefaults.colors(
                                            focusedTextColor = CommonTheme.color.textColorTextPrimary,
                                            unfocusedTextColor = CommonTheme.color.textColorTextPrimary,
                                            disabledTextColor = CommonTheme.color.textColorTextPrimary,
                                            focusedContainerColor = CommonTheme.color.backgroundColorBgPrimary,
                                            unfocusedContainerColor = CommonTheme.color.backgroundColorBgPrimary,
                                            cursorColor = CommonTheme.color.borderColorBorderBrandSolid,
                                            focusedBorderColor = CommonTheme.color.borderColorBrandPrimary,
                                            unfocusedBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                            disabledBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                            errorBorderColor = CommonTheme.color.textColorTextError,
                                        ),
                                        contentPadding = PaddingValues(16.dp,10.dp),
                                    )
                                    // Drawn over the field in the same Box; the spacer pushes the
                                    // unit label to the right end, inside the field's outline.
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Spacer(Modifier.weight(1f))
                                        Text(
                                            text = cvStringResource(R.string.nutrition_assessment_formpage_unit_cm),
                                            modifier=Modifier.padding(16.dp,11.dp),
                                            color = CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textXsRegular
                                        )
                                    }
                                }
                            }
                            //体重
                            VerticalSpacer(32.dp)
                            Column {
                                Text(
                                    text = cvStringResource(R.string.nutrition_assessment_formpage_weight),
                                    modifier = Modifier.padding(vertical = 6.dp),
                                    color = CommonTheme.color.textColorTextTertiary,
                                    style = CommonTheme.typography.text2XsSemiBold,
                                )
                                // Same layout as height: the text field with a kg unit label laid
                                // over its right end.
                                Box {
                                    // Each edit checks the weight as the height is checked.
                                    BaseCustomOutlinedTextField(weight, onValueChange = {
                                        weight = it
                                        weightVerified = isValidHeight(it) || it.isEmpty()
                                    },
                                        Modifier.fillMaxWidth().height(40.dp),
                                        textStyle = CommonTheme.typography.textXsRegular,
                                        placeholder = {},
                                        isError = !weightVerified,
                                        singleLine = true,
                                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                                        colors = OutlinedTextFieldDefaults.colors(
                                            focusedTextColor = CommonTheme.color.textColorTextPrimary,
                                            unfocusedTextColor = CommonTheme.color.textColorTextPrimary,
                                            disabledTextColor = CommonTheme.color.textColorTextPrimary,
                                            focusedContainerColor = CommonTheme.color.backgroundColorBgPrimary,
                                            unfocusedContainerColor = CommonTheme.color.backgroundColorBgPrimary,
                                            cursorColor = CommonTheme.color.borderColorBorderBrandSolid,
                                            focusedBorderColor = CommonTheme.color.borderColorBrandPrimary,
                                            unfocusedBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                            disabledBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                            errorBorderColor = CommonTheme.color.textColorTextError,
                                        ),
                                        contentPadding = PaddingValues(16.dp,10.dp),
                                    )
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        Spacer(Modifier.weight(1f))
                                        Text(
                                            text = cvStringResource(R.string.nutrition_assessment_formpage_unit_kg),
                                            modifier=Modifier.padding(16.dp,11.dp),
                                            color = CommonTheme.color.textColorTextPrimary,
                                            style = CommonTheme.typography.textXsRegular
                                        )
                                    }
                                }
                            }
                            //年龄
                            VerticalSpacer(32.dp)
                            Column {
                                Text(
                                    text = cvStringResource(R.string.nutrition_assessment_formpage_age),
                                    modifier = Modifier.padding(vertical = 6.dp),
                                    color = CommonTheme.color.textColorTextTertiary,
                                    style = CommonTheme.typography.text2XsSemiBold,
                                )
                                // The age field has no unit label laid over it.
                                Box {
                                    // Each edit checks the age: one that is not a whole number from
                                    // 0 to 100 is outlined in error and keeps save disabled.
                                    BaseCustomOutlinedTextField(age, onValueChange = {
                                        age = it
                                        ageVerified = isValidAge(it) || it.isEmpty()
                                    },
                                        Modifier.fillMaxWidth().height(40.dp),
                                        textStyle = CommonTheme.typography.textXsRegular,
                                        placeholder = {},
                                        isError = !ageVerified,
                                        singleLine = true,
                                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                                        colors = OutlinedTextFieldDefaults.colors(
                                            focusedTextColor = CommonTheme.color.textColorTextPrimary,
                                            unfocusedTextColor = CommonTheme.color.textColorTextPrimary,
                                            disabledTextColor = CommonTheme.color.textColorTextPrimary,
                                            focusedContainerColor = CommonTheme.color.backgroundColorBgPrimary,
                                            unfocusedContainerColor = CommonTheme.color.backgroundColorBgPrimary,
                                            cursorColor = CommonTheme.color.borderColorBorderBrandSolid,
                                            focusedBorderColor = CommonTheme.color.borderColorBrandPrimary,
                                            unfocusedBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                            disabledBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                            errorBorderColor = CommonTheme.color.textColorTextError,
                                        ),
                                        contentPadding = PaddingValues(16.dp,10.dp),
                                    )
                                }
                            }
                            //运动
                            VerticalSpacer(32.dp)
                            Column {
                                Text(
                                    text = cvStringResource(R.string.nutrition_assessment_formpage_exercise),
                                    modifier = Modifier.padding(vertical = 6.dp),
                                    color = CommonTheme.color.textColorTextTertiary,
                                    style = CommonTheme.typography.text2XsSemiBold,
                                )
                                // 输入框不可用，点击整体区域弹出运动频率选择
                                Box(modifier = Modifier.onClick {
                                    // Opens ShowExerciseDialog, which is composed at the end of
                                    // this screen; the chosen option reaches exercise through the
                                    // dialog's onSelect.
                                    showExercise = true
                                }) {
                                    BaseCustomOutlinedTextField(exercise, onValueChange = {
                                        exercise = it
                                    },
                                        Modifier.fillMaxWidth().height(40.dp),
                                        false,
                                        textStyle = CommonTheme.typography.textXsRegular,
                                        placeholder = {},
                                        singleLine = true,
                                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                                        colors = OutlinedTextFieldDefaults.colors(
                                            focusedTextColor = CommonTheme.color.textColorTextPrimary,
                                            unfocusedTextColor = CommonTheme.color.textColorTextPrimary,
                                            disabledTextColor = CommonTheme.color.textColorTextPrimary,
                                            focusedContainerColor = CommonTheme.color.backgroundColorBgPrimary,
                                            unfocusedContainerColor = CommonTheme.color.backgroundColorBgPrimary,
                                            cursorColor = CommonTheme.color.borderColorBorderBrandSolid,
                                            focusedBorderColor = CommonTheme.color.borderColorBrandPrimary,
                                            unfocusedBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                            disabledBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                                            errorBorderColor = CommonTheme.color.textColorTextError,
                                        ),
                                        contentPadding = PaddingValues(16.dp,10.dp),
                                    )
                                    // Arrow drawn over the right end of the field; fillMaxHeight
                                    // lets CenterVertically centre it against the field's height.
                                    Row(
                                        modifier = Modifier.fillMaxHeight(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Spacer(Modifier.weight(1f))
                                        Image(
                                            painter = painterResource(R.drawable.icon_nutrition_arrow_down),
                                            contentDescription = "",
                                            modifier=Modifier.padding(16.dp,11.dp)
                                        )
                                    }
                                }
                            }
                            // Extra room at the end of the scroll, so the last field can move up
                            // past the save row drawn over the bottom.
                            VerticalSpacer(70.dp)

                        }
                    }
                    //按钮
                    Column(
                        modifier = Modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Bottom,
                    ){
                        // Code form computed during composition with cvStringResource; unlike the
                        // context-based lookup it falls back to "1.2" when nothing matches, so an
                        // empty exercise does not equal an empty profile activityLevel in this
                        // comparison.
                        val activityLevel = getExrciseData(exercise)
                        // A first assessment has nothing to compare with, so it counts as changed.
                        val hasChanges =
                            if (data != null) {
                                hasQuestionnaireChanges(data, height, weight, age, gender, activityLevel)
                            } else {
                                true
                            }
                        // Save is enabled only when every text field is filled and valid, an
                        // exercise is chosen and, unless allowSaveWithoutChanges is set, something
                        // differs from the profile. Example: an unchanged profile with the flag
                        // false gives false; the same form reached with the view model's profile,
                        // where the route sets the flag, gives true. gender > 0 holds for every
                        // value the screen sets.
                        val enableState =
                            height.isNotEmpty() && heightVerified &&
                                    weight.isNotEmpty() && weightVerified &&
                                    age.isNotEmpty() && ageVerified &&
                                    gender > 0 &&
                                    exercise.isNotEmpty() &&
                                    (allowSaveWithoutChanges || hasChanges)

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 16.dp)
                                .background(CommonTheme.color.backgroundColorBgTertiary),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Same context as the outer one, read again in this scope; the click
                            // handler uses it for the array lookup of the exercise code.
                            val context = LocalContext.current
                            // Surface clips its content to its shape, so the row's background gets
                            // the button's rounded corners.
                            Surface(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                                shape = RoundedCornerShape(CommonTheme.spacing.buttonRadiusDefault),
                            ){
                                Row (
                                    modifier = Modifier
                                        .background(
                                            if (enableState) CommonTheme.color.foregroundColorBrandTertiary
                                            else CommonTheme.color.foregroundColorBrandTertiary.copy(alpha = EnableButtonOpacity)
                                        )
                                        .clickable(enabled = enableState) {
                                            // Clicks are ignored while enableState is false, so
                                            // the profile is sent only for a complete form. The
                                            // exercise is sent in code form ("once" and so on) and
                                            // gender one lower than the form's 1 or 2, as on the
                                            // first assessment. The result comes back through
                                            // userState, where Success finishes the activity.
                                            val configureData=
                                                NutritionUserInfo(
                                                    weight=weight,
                                                    gender=(gender - 1).toString(),
                                                    height=height,
                                                    age=age,
                                                    activityLevel = getExrciseData(context,exercise)
                                                )

                                            viewModel.addPassioUserInfo(configureData)
                                        }
                                        .padding(
                                            vertical = CommonTheme.spacing.spacingSpacingMd,
                                            horizontal = 9.dp
                                        ),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        cvStringResource(R.string.nutrition_assessment_exercise_button),
                                        style = CommonTheme.typography.textLgBold,
                                        color = CommonTheme.color.textColorTextPrimaryOnBrand,

                                        )
                                }
                            }
                        }
                    }
                }

            }
        },
    )
    //@formatter:on
    //运动
    if(showExercise){
        // Choosing an option stores its display text and closes the dialog; dismissing leaves
        // exercise as it was.
        ShowExerciseDialog(
            selected = exercise,
            onDismiss = { showExercise = false },
            onSelect = {exercise=it;showExercise = false;})

    }
}

/**
 * Formats epoch milliseconds with the pattern from the nutrition_assessment_data_format resource
 * in the default locale. It is composable only because stringResource needs composition; a new
 * SimpleDateFormat is built on every call.
 */
@Composable
fun formatFullDateWithWeekday(timestamp: Long): String {
    val sdf = SimpleDateFormat(stringResource(R.string.nutrition_assessment_data_format), Locale.getDefault())
    return sdf.format(Date(timestamp))
}

@Composable
fun getFullDateWithWeekday(time: Double): String {
    // Same pattern, but takes a Double: DateFormat.format(Object) accepts a Number and uses its
    // long value as epoch milliseconds, so any fraction of a millisecond is dropped.
    val sdf = SimpleDateFormat(stringResource(R.string.nutrition_assessment_data_format), Locale.getDefault())
    return sdf.format(time)
}

@Composable
fun getFullDate(timestamp: Long): String {
    // Formats epoch milliseconds with the nutrition_assessment_data_format_time_only pattern
    // resource in the default locale.
    val sdf = SimpleDateFormat(stringResource(R.string.nutrition_assessment_data_format_time_only), Locale.getDefault())
    return sdf.format(Date(timestamp))
}

@Composable
fun getFullTime(timestamp: Long): String {
    // Formats epoch milliseconds with the nutrition_assessment_data_format_date_only pattern
    // resource in the default locale.
    val sdf = SimpleDateFormat(stringResource(R.string.nutrition_assessment_data_format_date_only), Locale.getDefault())
    return sdf.format(Date(timestamp))
}

/**
 * Builds text in which each occurrence of highlight is bold and white, with the text between
 * occurrences unstyled. Example: text "xabyab" and highlight "ab" give "x", bold "ab", "y", bold
 * "ab"; the loop ends when startIndex reaches the length, so no empty tail is appended. An empty
 * text gives an empty AnnotatedString.
 */
fun createTextWithHighlightedDate(text: String, highlight: String): AnnotatedString {
    return buildAnnotatedString {
        var startIndex = 0
        while (startIndex < text.length) {
            // Searches from startIndex, so matches never overlap: in "aaa" with highlight "aa"
            // only the first two characters are bold and the last "a" is appended plain.
            val dateIndex = text.indexOf(highlight, startIndex)
            if (dateIndex == -1) {
                // 没有更多的日期，添加剩余文本
                append(text.substring(startIndex))
                break
            }
            // 添加日期前的文本
            append(text.substring(startIndex, dateIndex))
            // 添加带有粗体样式的日期
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold, color = Color.White)) {
                append(highlight)
            }
            // 更新开始索引
            startIndex = dateIndex + highlight.length
        }
    }
}

/**
 * Remembers a material3 SheetState that starts Hidden and is saved and restored across recreation
 * through SheetState.Saver. The three parameters are the rememberSaveable keys, so changing any of
 * them creates a fresh state; skipHalfExpanded is passed on as skipPartiallyExpanded.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberSheetState(
    skipHalfExpanded: Boolean = false,
    confirmValueChange: (SheetValue) -> Boolean = { true },
    skipHiddenState: Boolean = false,
): SheetState {
    // Density is handed to both the saver and the new state, captured when the state is created or
    // restored.
    val density = LocalDensity.current
    return rememberSaveable(
        skipHalfExpanded, confirmValueChange, skipHiddenState,
        saver = SheetState.Saver(
            skipPartiallyExpanded = skipHalfExpanded,
            confirmValueChange = confirmValueChange,
            density = density,
            skipHiddenState = skipHiddenState
        )
    ) {
        // The drag and fling thresholds are material3's own (this version takes none).
        SheetState(
            skipPartiallyExpanded = skipHalfExpanded,
            initialValue = Hidden,
            density = density,
            confirmValueChange = confirmValueChange,
            skipHiddenState = skipHiddenState,
        )
    }
}

/**
 * Dialog asking the user to turn off battery optimisation. Back press and outside taps call
 * onDismiss; the button calls openSetting and then onDismiss, in that order, so the dialog is
 * closed only after openSetting returns.
 */
@Composable
fun BatteryOptimizationDialog(
    onDismiss: () -> Unit,
    openSetting: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // usePlatformDefaultWidth is false, so fillMaxWidth(0.8f) makes the card 80% of the width
        // available to the dialog.
        Card(
            shape = RoundedCornerShape(16.dp),
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .wrapContentHeight(),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "请关闭电池优化",
                    style = CommonTheme.typography.textSmBold,
                    modifier = Modifier.padding(bottom = 16.dp)
                )

                Text(
                    text = "为了确保应用的正常运行，请前往系统设置，将本应用的电池优化功能",
                    style = CommonTheme.typography.textSmRegular,
                    color = Color.Gray,
                    modifier = Modifier.padding(bottom = 24.dp)
                )
                Text(
                    text = "关闭",
                    style = CommonTheme.typography.textSmSemiBold,
                    color = CommonTheme.color.foregroundColorFgErrorPrimary,
                    modifier = Modifier
                        .padding(bottom = 24.dp)
                )

                CVButton(
                    text = "前往设置",
                    onClick = {
                        openSetting()
                        onDismiss()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .height(44.dp),
                    hierarchy = CVButton.Hierarchy.PrimaryBrand,
                        size = CVButton.Size.lg
                )
            }
        }
    }
}

/**
 * Lists exercise options and reports the tapped option's displayName through onSelect; the option
 * whose displayName equals selected shows a checked radio. Back press or an outside tap calls
 * onDismiss without choosing anything.
 */
@Composable
fun ShowExerciseDialog(
    selected: String, // 当前选中的选项值
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    val exerciseOptions = listOf(
        stringResource(id = R.string.nutrition_assessment_formpage_exercise_selection),
        stringResource(id = R.string.nutrition_assessment_formpage_exercise_selection_once_week),
        stringResource(id = R.string.nutrition_assessment_formpage_exercise_selection_twice_week),
        stringResource(id = R.string.nutrition_assessment_formpage_exercise_selection_three_time_week),
        stringResource(id = R.string.nutrition_assessment_formpage_exercise_selection_over_3_time_week),
    )
    // The rows come from getActivityOptions for this context; the displayName chosen here is what
    // the screen stores in exercise and later turns into a code.
    val activityLevel= getActivityOptions(LocalContext.current)

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        Card(
            shape = RoundedCornerShape(16.dp),
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .wrapContentHeight(),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(),
            ) {
                Text(
                    text = stringResource(id = R.string.nutrition_assessment_formpage_exercise_dialog_title),
                    style = CommonTheme.typography.textSmSemiBold,
                    modifier = Modifier.padding(bottom = 16.dp),
                    textAlign = TextAlign.Center
                )
                // Both the whole row and its radio call onSelect, so either tap chooses the
                // option; closing the dialog is left to the caller.
                activityLevel.forEachIndexed { index,item ->
                    Row(
                        modifier = Modifier
                            .height(58.dp)
                            .fillMaxWidth()
                            .clickable { onSelect(item.displayName) }
                            .padding(vertical = 18.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // 选中标识（对号）
                        CVBasicRadioBox(
                            checked = item.displayName==selected,
                            modifier= Modifier.size(24.dp),
                            onClick = {
                                onSelect(item.displayName)

                            })
                        Spacer(Modifier.width(8.dp))
                        Text(
                            item.displayName.orEmpty(),
                            style = CommonTheme.typography.textSmMedium,
                        )
                    }
                }

            }
        }
    }
}

/**
 * Confirmation dialog for leaving with unsaved answers. Its onDismissRequest is empty, so back
 * press and outside taps, though enabled in the properties, leave it open; only the confirm button
 * (onConfirm) and the cancel button (onDismiss) act.
 */
@Composable
fun CloseWithPage(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = {

        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false // 允许自定义宽度
        )
    ) {
        Card(
            shape = RoundedCornerShape(16.dp),
            modifier = Modifier
                .fillMaxWidth(0.8f) // 固定宽度为屏幕的80%
                .wrapContentHeight(),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // Card 内的布局
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 图标
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color(0xFFFFCC80), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_nutrition_alert),
                        contentDescription = "close app",
                        tint = Color.White,
                        modifier = Modifier.size(32.dp)
                    )
                }
                // 标题
                Text(
                    text = stringResource(R.string.nutrition_assessment_alert_nosaved_back),
                    style = CommonTheme.typography.textSmBold,
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 32.dp)
                        .fillMaxWidth()
                )
                // 按钮布局
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                ) {
                    // 确认按钮
                    Button(
                        onClick = onConfirm,
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                            .height(38.dp)
                    ) {
                        // The confirm action is the transparent button with error-coloured text;
                        // the brand-filled button below cancels.
                        Text(
                            stringResource(R.string.nutrition_assessment_alert_ok),
                            color = CommonTheme.color.foregroundColorFgErrorPrimary,
                            style = CommonTheme.typography.textMdSemiBold,
                        )
                    }

                    // 取消按钮
                    CVButton(
                        text = stringResource(R.string.nutrition_assessment_alert_cancel),
                        onClick = {
                            onDismiss() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp, bottom = 8.dp)
                            .height(44.dp),
                        hierarchy = CVButton.Hierarchy.PrimaryBrand,
                        size = CVButton.Size.lg
                    )
                }
            }
        }
    }
}

/**
 * Same layout as CloseWithPage with the app-closing message, but here the transparent
 * error-coloured button calls onDismiss and the brand button calls onConfirm. Its empty
 * onDismissRequest likewise leaves it open on back press or outside taps.
 */
@Composable
fun DismissActivity(onDismiss: () -> Unit , onConfirm: () -> Unit) {
    Dialog(
        onDismissRequest = {

        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false // 允许自定义宽度
        )
    ) {
        Card(
            shape = RoundedCornerShape(16.dp),
            modifier = Modifier
                .fillMaxWidth(0.8f) // 固定宽度为屏幕的80%
                .wrapContentHeight(),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // Card 内的布局
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 图标
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color(0xFFFFCC80), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_nutrition_alert),
                        contentDescription = "close app",
                        tint = Color.White,
                        modifier = Modifier.size(32.dp)
                    )
                }
                // 标题
                Text(
                    text = stringResource(R.string.alert_close_app),
                    style = CommonTheme.typography.textSmBold,
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 32.dp).fillMaxWidth()
                )
                // 按钮布局
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                ) {
                    // 取消按钮
                    Button(
                        onClick = onDismiss,
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(38.dp)
                            .padding(vertical = 8.dp)
                    ) {
                        Text(
                            stringResource(R.string.button_provisional_support_cancel),
                            color = CommonTheme.color.foregroundColorFgErrorPrimary,
                            style = CommonTheme.typography.textMdSemiBold,
                        )
                    }

                    // 确认按钮
                    CVButton(
                        text = stringResource(R.string.button_provisional_support_save_donot),
                        onClick = { onConfirm() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp, bottom = 8.dp)
                            .height(44.dp),
                        hierarchy = CVButton.Hierarchy.PrimaryBrand,
                        size = CVButton.Size.lg
                    )
                }
            }
        }
    }
}

/**
 * Builds a TrendItem titled with the card's name; whether it is the last item is decided by the
 * caller and passed through unchanged.
 */
internal fun CardsData.toTrendItem(isLast: Boolean): TrendItem =
    TrendItem(
        title = name,
        isLast = isLast
    )

/**
 * These helpers each read or write the value of one MutableState and do nothing else; a read
 * during composition subscribes the reading scope to later changes of that state, as any snapshot
 * state read does.
 */
private fun nutritionAssessment2ScreenLambda3(state: MutableState<Int>): Int {
    return state.value
}

/**
 * Assigning the value notifies every scope that read it, which schedules those scopes to
 * recompose.
 */
private fun nutritionAssessment2ScreenLambda4(state: MutableState<Int>, i: Int) {
    state.value = i
}

private fun nutritionAssessment2ScreenLambda5(state: MutableState<String>): String {
    return state.value
}

private fun nutritionAssessment2ScreenLambda7(state: MutableState<String>): String {
    return state.value
}

private fun nutritionAssessment2ScreenLambda10(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun nutritionAssessment2ScreenLambda9(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda11(state: MutableState<String>): String {
    return state.value
}

private fun nutritionAssessment2ScreenLambda13(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda14(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun nutritionAssessment2ScreenLambda15(state: MutableState<String>): String {
    return state.value
}

private fun nutritionAssessment2ScreenLambda17(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda18(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun nutritionAssessment2ScreenLambda19(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda20(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun nutritionAssessment2ScreenLambda22(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda23(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun nutritionAssessment2ScreenLambda25(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda26(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun nutritionAssessment2ScreenLambda28(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun nutritionAssessment2ScreenLambda29(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

// Maps the displayed exercise-frequency option to the value sent in the assessment; "1.2" when nothing matches.
@Composable
private fun getExrciseData(selected: String) =
    if(selected == cvStringResource(
                    R.string.nutrition_assessment_formpage_exercise_selection_once_week
            ))
        "once"
    else if(selected == cvStringResource(
                    R.string.nutrition_assessment_formpage_exercise_selection_twice_week
            ))
        "twice"
    else if(selected == cvStringResource(
                    R.string.nutrition_assessment_formpage_exercise_selection_three_time_week
            ))
        "three"
    else if(selected == cvStringResource(
                    R.string.nutrition_assessment_formpage_exercise_selection_over_3_time_week
            ))
        "more"
    else
        "1.2"

/**
 * Returns the state's current value, with the same read subscription as the helpers above.
 */
internal fun readExerciseDialogInput(state: MutableState<String>): String = state.value

fun isValidHeight(height: String): Boolean {
    // Accepts digits with at most one digit after an optional dot, and the whole string must
    // match. The regex alone also accepts an empty string or a lone dot, which toFloatOrNull then
    // rejects. Examples: "170.5" gives true; "170.55" fails the regex and "0" parses but is not
    // above 0, so both give false. The screen uses this for weight as well.
    val regex = Regex("^(\\d*(\\.\\d{0,1})?)?$") // 允许输入整数或最多一位小数
    return regex.matches(height) && height.toFloatOrNull() != null && height.toFloatOrNull()!! > 0
}

private fun parseNutritionUser(userInfo: String?): NutritionUser? {
    // Null, empty or whitespace-only input returns null without calling Gson.
    if (userInfo.isNullOrBlank()) return null
    // Anything Gson throws on malformed JSON is caught by runCatching and turned into null, so a
    // bad navigation argument only drops the navigation user.
    return runCatching {
        Gson().fromJson(userInfo, NutritionUser::class.java)
    }.getOrNull()
}

// Shifts the stored gender code by one so that 0 stands for no selection.
@JvmName("toPrefillGenderExt")
private fun NutritionUser?.toPrefillGender(): Int {
    // Examples: stored 0 gives 1 (female row), stored 1 gives 2 (male row), and a null user, null
    // gender or any other code gives 0, which selects neither row. The top-level toPrefillGender
    // instead maps everything but 1 to 1.
    return when (this?.gender) {
        0 -> 1
        1 -> 2
        else -> 0
    }
}

@JvmName("toPrefillHeightExt")
private fun NutritionUser?.toPrefillHeight(): String = this?.height?.takeIf { it > 0f }?.toString().orEmpty()

/**
 * Same rule for weight: zero, a negative value or null gives empty text.
 */
@JvmName("toPrefillWeightExt")
private fun NutritionUser?.toPrefillWeight(): String = this?.weight?.takeIf { it > 0f }?.toString().orEmpty()

/**
 * Only a positive age is kept, so 0 as well as null gives an empty string.
 */
@JvmName("toPrefillAgeExt")
private fun NutritionUser?.toPrefillAge(): String = this?.age?.takeIf { it > 0 }?.toString().orEmpty()

fun isValidAge(age: String): Boolean {
    // Any non-digit, including a minus sign, a space or a dot, rejects the input before parsing,
    // so "-1" and "30.5" give false.
    if (age.any { !it.isDigit() }) return false
    // An empty string, or a digit string too long for Int, gives null here and so false; the
    // screen accepts an empty field separately.
    val value = age.toIntOrNull() ?: return false
    // Both ends are inclusive: "0" and "100" are valid, "101" is not.
    return value in 0..100
}

/**
 * Reads the current NutritionUserStateUiState; like any State read during composition, the calling
 * scope recomposes when it changes.
 */
private fun readNutritionUserState(state: State<NutritionUserStateUiState>): NutritionUserStateUiState = state.value

/**
 * Reads the current UiState, with the same recomposition subscription as above.
 */
private fun readScreenUiState(state: State<UiState>): UiState = state.value

/**
 * Each of these setters assigns one MutableState<String>, and every scope that read that state is
 * recomposed.
 */
internal fun setAssessmentInput6(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setAssessmentInput8(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setAssessmentInput12(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setAssessmentInput16(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setExerciseDialogInput(state: MutableState<String>, value: String) {
    state.value = value
}
