/*
 * Renders a paged questionnaire. HealthAssessmentRoute loads the categories through
 * HealthAssessmentViewModel and shows a spinner, a bare header, or HealthAssessmentScreen. It also
 * watches the view model's save state and, once a save succeeds, posts FlowBus events and leaves
 * the screen. HealthAssessmentScreen shows one category per pager page, enables its forward button
 * only while currentPageAllGetState is true, and draws the tip popup and give-up dialog above
 * everything. QuestionItem draws a question by its type, and InputQuestionItem writes typed
 * answers straight into the question object. Option choices go through the view model, and
 * onRefresh is called after each change.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import kotlinx.coroutines.launch
import android.app.Activity
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.BaseCustomOutlinedTextField
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponse
import com.dallefen.mindfulnesslibrary.network.entity.QuestionType
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.HealthAssessmentViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.widget.QuestionRadioButtonItem
import com.dallefen.mindfulnesslibrary.ui.wellness.widget.TipPopup
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.HraQuestionResponseListUiState
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel
import java.util.ArrayList


/**
 * Entry point for the assessment. The save result decides how it exits. Because entryType defaults
 * to "", only an explicit "Report" takes the finish-Activity path; any other value navigates to
 * the report or calls onComplete.
 */
@Composable
fun HealthAssessmentRoute(
    navigator: AppComposeNavigator? = null,
    scaffoldState: ScaffoldState,
    journeyViewCode: String,
    onBack: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    entryType: String? = "",
    pillarGoalModel: HealthAssessmentViewModel = koinViewModel(),
) {

    // Keyed on Unit, so the questions load once when the route enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        pillarGoalModel.getHraQuestions()
    }

    // Both flows are read as Compose state, so each new emission recomposes this Box and re-runs
    // the two when blocks below.
    val questionListState by pillarGoalModel.hraQuestionList.collectAsState()
    val questionSaveState by pillarGoalModel.hraQuestionSave.collectAsState()

    val context = LocalContext.current

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {

        // This runs during composition, so the Success branch resets the save state to Idle
        // after acting, or it would run again on any recomposition while the state stays Success.
        when (val saveState = questionSaveState){
            CogCommonBooleanUiState.Loading ->{
                CommonLoadingDialog()
            }
            is CogCommonBooleanUiState.Success -> {
                // WELLNESS_SCOPE is posted before the exit path is chosen, so it goes out on each
                // of the three paths that follow.
                FlowBus.withStick<String>(WidgetType.WELLNESS_SCOPE)
                    .postMain(WidgetType.WELLNESS_SCOPE)
                // From the report, the screen posts ReportRefresh and finishes the hosting
                // Activity instead of navigating to a new report.
                if (entryType == "Report"){
                    FlowBus.withStick<String>("ReportRefresh").postMain("ReportRefresh")
                    (context as Activity).finish()
                }else{
                    if (navigator != null) {
                        // Opens the report route built from journeyViewCode; the lambda passed to
                        // navigate calls popBackStack(true).
                        navigator.navigate(MindfulnessScreens.WellnessReport.createRoute(journeyViewCode)) {
                            navigator.popBackStack(true)
                        }
                        pillarGoalModel.resetState()
                    }else{
                        // With no navigator, leaving is left to the caller; if onComplete is also
                        // null, nothing navigates, but the state is still reset below.
                        onComplete?.invoke()
                    }
                }
                pillarGoalModel.resetState()
            }
            else -> {

            }
        }

        // Only Loading, Success and Empty draw anything here; any other list state leaves this
        // layer empty.
        when (val state = questionListState) {
            HraQuestionResponseListUiState.Loading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(CommonTheme.color.backgroundColorBgPrimary),
                    contentAlignment = Alignment.Center
                ) {
                    AghLoadingIndicator(Modifier.size(32.dp))
                }
            }

            is HraQuestionResponseListUiState.Success -> {
                // state.data.data is the category list, and each category becomes one pager page.
                HealthAssessmentScreen(
                    navigator = navigator,
                    categories = state.data.data,
                    onBack = onBack,
                    onComplete = onComplete,
                    pillarGoalModel = pillarGoalModel
                )
            }

            // An empty list still gets the header, so the user can back out through
            // HealthAssessmentRouteBack(navigator, onBack); the content area stays blank.
            HraQuestionResponseListUiState.Empty -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    CommonColumnLayout(
                        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
                        statusBarColor = CommonTheme.color.backgroundColorBgBrandSolid,
                        appBar = {
                            CVPageHeader(
                                titleName = cvStringResource(R.string.hra_assessment_title),
                                titleColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                                modifier = Modifier.background(CommonTheme.color.backgroundColorBgBrandSolid),
                                leftBgColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                                leftIconColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt,
                                leftAction = {
                                    HealthAssessmentRouteBack(navigator, onBack)()
                                },
                            )
                        },
                        content = {}
                    )
                }

            }

            else -> {}
        }

    }

}

/**
 * Holds the paging and button logic for one loaded category list. The header's back icon raises
 * the give-up dialog instead of leaving directly. Page content and CheckCurrentPageAllGetEffect
 * both receive currentPageAllGetState, and the forward button reads that same flag for its status.
 */
@Composable
fun HealthAssessmentScreen(
    navigator: AppComposeNavigator? = null,
    categories: List<HraQuestionResponse>,
    onBack: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    pillarGoalModel: HealthAssessmentViewModel
) {
    // pageCount reads categories.size, and the header texts index categories by currentPage, so
    // this screen expects at least one category.
    val pagerState = rememberPagerState(pageCount = { categories.size })
    val showGaveupDialogState = remember { mutableStateOf(false) }
    // Shared flag: it is passed to CheckCurrentPageAllGetEffect and to every HealthAssessmentPage,
    // and it decides whether the forward button is DEFAULT or DISABLE.
    val currentPageAllGetState = remember { mutableStateOf(false) }
    val popupState by pillarGoalModel.popupState.collectAsState()
    val scope = rememberCoroutineScope()

    // The back icon's action is built from this same flag. Exit and dismiss in the dialog both
    // clear it, so the dialog never stays up after either choice.
    if (showGaveupDialogState.value) {
        GaveupDialog(
            onApply = {
                showGaveupDialogState.value = false
                if (navigator != null) {
                    // Confirming exit pops the navigator if there is one; otherwise it falls back
                    // to onBack, which may be null.
                    navigator.popBackStack()
                }else{
                    onBack?.invoke()
                }
            },
            onDismiss = {
                showGaveupDialogState.value = false
            }
        )
    }
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        CommonColumnLayout(
            modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
            statusBarColor = CommonTheme.color.backgroundColorBgBrandSolid,
            appBar = {
                CVPageHeader(
                    titleName = cvStringResource(R.string.hra_assessment_title),
                    titleColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                    leftBgColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                    leftIconColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt,
                    leftAction = {
                        ShowGaveupDialogAction(showGaveupDialogState)()
                    },
                    modifier = Modifier.background(CommonTheme.color.backgroundColorBgBrandSolid)
                )
            },
            content = {
                LaunchedEffect(pagerState.currentPage) {
                    // Relaunched each time currentPage changes, which cancels the previous run;
                    // the effect's coroutine scope is passed in as this.
                    CheckCurrentPageAllGetEffect(
                        pillarGoalModel,
                        categories,
                        pagerState,
                        currentPageAllGetState
                    )(this)
                }
                Column(modifier = Modifier.fillMaxSize().imePadding()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(
                                shape = RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomStart = CommonTheme.spacing.radiusRadius2Xl,
                                    bottomEnd = CommonTheme.spacing.radiusRadius2Xl
                                )
                            )
                            .background(CommonTheme.color.backgroundColorBgBrandSolid)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = CommonTheme.spacing.spacingSpacing3Xl,
                                    end = CommonTheme.spacing.spacingSpacing3Xl,
                                )
                        ) {
                            // 标题部分
                            VerticalSpacer(30.dp)
                            // The title and description always follow the current page; a null
                            // categoryName or categoryDesc shows as an empty line.
                            Text(
                                text = categories[pagerState.currentPage].categoryName ?: "",
                                style = CommonTheme.typography.disPlayXsSemiBold.copy(color = CommonTheme.color.textColorTextPrimaryOnBrand)
                            )
                            // 描述部分
                            Text(
                                text = categories[pagerState.currentPage].categoryDesc ?: "",
                                style = CommonTheme.typography.textSmRegular
                            )
                        }
                    }
                    // The pager after this spacer takes weight(1f), so it fills whatever height is
                    // left between the brand header and the fixed 48dp button row.
                    VerticalSpacer(CommonTheme.spacing.spacingSpacingSm)

                    // 分页预览
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.weight(1f)
                    ) { page ->
                        with(HealthAssessmentPage(categories, pagerState, pillarGoalModel, currentPageAllGetState)) { Page(page) }
                    }

                    // 底部按钮
                    // 当currentPage == categories.size - 1时（即最后一页），“继续”按钮展示成“保存”
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = CommonTheme.spacing.spacingSpacingXl,
                                end = CommonTheme.spacing.spacingSpacingXl,
                                top = CommonTheme.spacing.spacingSpacingXl,
                                bottom = CommonTheme.spacing.spacingSpacing5Xl
                            )
                            .height(48.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The back button appears only from page index 1 onward. Scrolling
                        // suspends, so it runs in the remembered composition scope.
                        if (pagerState.currentPage > 0) {
                            CVButton(
                                hierarchy = CVButton.Hierarchy.SecondaryGray,
                                size = CVButton.Size.sm,
                                text = cvStringResource(R.string.hra_assessment_button_back),
                                modifier = Modifier
                                    .animateContentSize()
                                    .weight(1f)
                                    .height(48.dp),
                                onClick = { scope.launch { ScrollToPreviousPageAction(pagerState)(this) } },
                            )
                        }
                        // The spacer is always drawn, so on page 0 the forward button follows an
                        // 8dp gap and takes the remaining width alone.
                        Spacer(modifier = Modifier.width(8.dp))
                        if (pagerState.currentPage < categories.size) {
                            // The forward action goes to nextOrSaveClick with the pager,
                            // categories, view model and scope. For example, with 3 categories,
                            // pages 0 and 1 label the button next and page 2 labels it save; all
                            // pages are disabled until currentPageAllGetState is true.
                            CVButton(
                                hierarchy = CVButton.Hierarchy.PrimaryBrand,
                                size = CVButton.Size.sm,
                                text = if (pagerState.currentPage < categories.size - 1) {
                                    cvStringResource(R.string.hra_assessment_button_next)
                                } else {
                                    cvStringResource(R.string.hra_assessment_button_save)
                                },
                                modifier = Modifier
                                    .weight(1f)
                                    .animateContentSize()
                                    .height(48.dp),
                                onClick = {
                                    nextOrSaveClick(
                                        pagerState,
                                        categories,
                                        pillarGoalModel,
                                        scope)
                                },
                                status = if (currentPageAllGetState.value) CVButton.Status.DEFAULT else CVButton.Status.DISABLE
                            )
                        }
                    }
                }
            }

        )
        // 在顶层显示Popup
        if (popupState.activeItemIndex != null && popupState.iconBounds != null) {
            // Drawn after the column layout in the same Box, so it sits above the pager. It needs
            // both activeItemIndex and iconBounds to be set, and dismissal goes through
            // dismissPopup on the view model.
            TipPopup(
                anchorBounds = popupState.iconBounds!!,
                text = popupState.remark ?: "",
                onDismissRequest = { pillarGoalModel.dismissPopup() }
            )
        }
    }
}

/**
 * Draws one question: a title line with a required/optional label and a help icon, then a body
 * chosen by question.type. Single-selection picks go to updateSelectedOption with the category and
 * question codes. Yes/no questions nest further QuestionItemContent rows for the related questions
 * of the selected option.
 */
@Composable
fun QuestionItem(
    itemIndex: Int,
    categoryCode:String,
    question: HraQuestionResponse.Question,
    pillarGoalModel: HealthAssessmentViewModel,
    onRefresh: (() -> Unit)? = null
) {
    // 获取当前问题项的坐标
    val iconBounds = remember { mutableStateOf<Rect?>(null) }
    // 创建符合密度要求的placeholder尺寸
    val iconSizePx: Int = 24
    val density = LocalDensity.current
    // toSp divides by the font scale, so the placeholder keeps the icon's 24dp size. For example,
    // with a font scale of 1.5, the 24.dp placeholder becomes 16.sp, which still lays out as 24dp.
    val iconSizeSp = with(density) { iconSizePx.dp.toSp() }

    // 创建InlineTextContent
    val inlineContent = mapOf(
        "icon" to InlineTextContent(
            Placeholder(
                width = iconSizeSp,
                height = iconSizeSp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) { _ ->
            // 在这里获取图标的位置信息
            if(!question.remark.isNullOrEmpty()){
                // Without a remark there is nothing to explain, so the placeholder keeps its space
                // in the text but stays empty.
                Box(
                    modifier = Modifier
                        .clickable {
                            // A tap hands the latest measured bounds, the item index and the
                            // question to QuestionItemPopupAction; the popup itself is drawn by
                            // HealthAssessmentScreen from popupState.
                            QuestionItemPopupAction(
                                iconBounds = iconBounds,
                                pillarGoalModel = pillarGoalModel,
                                itemIndex = itemIndex,
                                question = question
                            )()
                        }
                        .onGloballyPositioned {
                            // Each layout pass feeds the icon's coordinates into iconBounds, so a
                            // tap uses its current position.
                            QuestionItemBoundsListener(iconBounds)(it)
                        },
                    contentAlignment = Alignment.TopStart
                ) {

                    Icon(
                        painterResource(com.dallefen.cvdesign.R.drawable.ic_help_icon),
                        "",
                        modifier = Modifier.size(24.dp),
                        tint = CommonTheme.color.foregroundColorFgTertiary
                    )
                }
            }
        }
    )
    // 创建带有内联图标的文本
    val titleContent: AnnotatedString = buildAnnotatedString {
        // The title is followed by an optional or required label from canSkip, then a space and
        // the inline "icon" slot keyed into inlineContent above.
        append(question.title ?: "")
        val title =
            if (question.canSkip) "(${cvStringResource(R.string.hra_options)})" else "(${cvStringResource(R.string.hra_required)})"
        append(title)
        append(" ")
        // "[icon]" is the alternate text used where the inline content cannot be shown.
        appendInlineContent("icon", "[icon]")
    }

    VerticalSpacer(CommonTheme.spacing.spacingSpacingXl)
    Box(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        Text(
            text = titleContent,
            inlineContent = inlineContent,
            style = CommonTheme.typography.textXsSemiBold.copy(color = CommonTheme.color.textColorTextTertiary)
        )
    }


    VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)

    // A single-selection question with exactly two options is rewritten to YES_OR_NO on the object
    // itself. Later compositions, and anything else holding this question, see the new type.
    if (question.type == QuestionType.SINGLE_SELECTION.type) {
        if (question.options?.size == 2) {
            question.type = QuestionType.YES_OR_NO.type
        }
    }
    // 根据问题类型选择UI组件
    when (question.type) {
        // Numeric entry; the answer is stored in question.answers rather than sent through the
        // view model.
        QuestionType.INPUT.type -> {
            InputQuestionItem(question, onRefresh)
        }
        QuestionType.SINGLE_SELECTION.type -> {
            // 选项列表
            question.options?.forEach { option ->
                val selected = option.selected
                // Each option animates its text and background colour over 300ms whenever its
                // selected flag flips.
                val textColor = animateColorAsState(
                    if (selected) CommonTheme.color.textColorTextPrimaryOnBrand
                    else CommonTheme.color.textColorTextPrimary, animationSpec = tween(300), label = ""
                )
                val backgroundColor =
                    if (!selected) CommonTheme.color.backgroundColorBgBrandSolid else
                        CommonTheme.color.backgroundColorBgPrimary
                val backgroundColorAnim = animateColorAsState(
                    backgroundColor,
                    animationSpec = tween(300), label = ""
                )
                // A tap records the option's code through the view model, then calls onRefresh so
                // the parent can recheck the page.
                QuestionRadioButtonItem(
                    content = {
                        Text(
                            text = option.title,
                            style = CommonTheme.typography.textSmSemiBold.copy(textColor.value)
                        )
                    },
                    shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull),
                    isSelected = selected,
                    onClick = {
                        pillarGoalModel.updateSelectedOption(
                            categoryCode = categoryCode,
                            questionCode = question.code,
                            selectedOptionCode = option.code
                        )
                        onRefresh?.invoke()
                    },
                )

            }
        }
        QuestionType.YES_OR_NO.type -> {
            // heightIn gives the LazyColumn a bounded maximum of 800dp, so it can still measure if
            // its parent passes unbounded height.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 0.dp, max = 800.dp)
            ) {

                item {
                    questionHeaderItem(question,
                        pillarGoalModel,
                        departmentCode = categoryCode,
                        onRefresh = onRefresh
                    )
                }

                // Related questions appear only under a selected option that has them. For
                // example, a selected option with 3 related questions adds 3 rows after the header
                // item.
                question.options?.forEach { option ->
                    if (option.relatedQuestions != null && option.selected) {
                        items(option.relatedQuestions!!.size) {
                            with(QuestionItemContent(categoryCode, option, pillarGoalModel, { onRefresh?.invoke() })) {
                                invoke(it)
                            }
                        }
                    }
                }
            }
        }
    }
}

// 将输入框抽取为独立组件
@Composable
private fun InputQuestionItem(
    question: HraQuestionResponse.Question,
    onRefresh: (() -> Unit)? = null,
) {
    // answer is the shown text and isError marks an out-of-range value. While isError is false,
    // the text is reloaded from question.answers on every composition, so that list drives what is
    // shown.
    var answer by remember { mutableStateOf("") }
    var isError by remember { mutableStateOf(false) }
    val additional = question.inputAdditional
    // 保持在同一实例中
    val regex = remember(additional?.digit) {
        // With digit 0 only whole numbers pass. With digit 2, "12.3" and "12." pass but "12.345"
        // does not. The regex is rebuilt only when digit changes.
        if (additional?.digit == 0) {
            Regex("^\\d*$")
        } else {
            Regex("^\\d*(\\.\\d{0,${additional?.digit}})?$")
        }
    }

    // An error keeps the typed text on screen even though it is not stored. A missing answers list
    // is replaced with an empty one here, so the field starts blank.
    if (!isError) {
        if (question.answers?.isNotEmpty() == true) {
            answer = question.answers!![0].toString()
        } else {
            question.answers = ArrayList()
            answer = ""
        }
    }

    Box(
        modifier = Modifier,
    ) {
        // 输入框部分
        Column(
            modifier = Modifier,
        ) {
            BaseCustomOutlinedTextField(
                value = answer,
                onValueChange = {
                    // An edit the pattern refuses, such as one decimal too many, keeps the stored
                    // answer, so the field reloads it. An accepted edit first clears it.
                    if (regex.matches(it)) question.answers = emptyList()
                    if (additional != null) {
                        // Only non-empty text that matches the pattern is taken; anything else
                        // leaves answer unchanged. In the no-error case an emptied field then
                        // reloads as empty from the cleared list.
                        if (it.isNotEmpty() && regex.matches(it)) {
                            // 数字范围验证
                            try {
                                isError = it.toDouble() > additional.rangeEnd.toDouble() ||
                                        it.toDouble() < additional.rangeStart.toDouble()
                            } catch (exception: Throwable) {

                            }
                            answer = it
                            if (!isError)
                                question.answers = listOf(it)
                        }
                    }
                    onRefresh?.invoke()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                placeholder = {
                    Text(
                        text = additional?.placeholder ?: "",
                        color = CommonTheme.color.textColorTextPlaceholderSubtitle,
                        textAlign = TextAlign.Center,
                        style = CommonTheme.typography.textXsRegular
                    )
                },
                textStyle = CommonTheme.typography.textXsRegular,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                ),
                singleLine = true,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd),
                isError = isError,
                colors = OutlinedTextFieldDefaults.colors(
                    unfocusedTextColor = CommonTheme.color.textColorTextPrimary,
                    focusedTextColor = CommonTheme.color.textColorTextPrimary,
                    disabledTextColor = CommonTheme.color.textColorTextPrimary,
                    focusedContainerColor = CommonTheme.color.backgroundColorBgPrimary,
                    unfocusedContainerColor = CommonTheme.color.backgroundColorBgPrimary,
                    cursorColor = CommonTheme.color.borderColorBorderBrandSolid,
                    focusedBorderColor = CommonTheme.color.borderColorBorderPrimary,
                    unfocusedBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                    disabledBorderColor = CommonTheme.color.borderColorBorderSecondaryAlt,
                    errorBorderColor = CommonTheme.color.textColorTextError,
                ),
                contentPadding = PaddingValues(
                    horizontal = CommonTheme.spacing.spacingSpacingXl,
                    vertical = 10.dp
                ),
            )
            // Under an error, the allowed range is shown as rangeStart, a dash, then rangeEnd.
            if (isError) {
                Text(
                    text = additional?.rangeStart + "-" + additional?.rangeEnd,
                    style = CommonTheme.typography.textXsRegular.copy(color = CommonTheme.color.textColorTextError)
                )
            }
        }
        // The unit row is drawn in the same Box as the field, so it overlaps the field instead of
        // sitting below it.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
        ) {
            Spacer(Modifier.weight(1f))
            Text(
                text = question.unit ?: "",
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textXsRegular,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp)
            )
        }
    }
}

/**
 * Confirmation shown before abandoning the assessment. The exit button calls onApply; the continue
 * button, the close icon, back and an outside tap call onDismiss.
 */
@Composable
fun GaveupDialog(
    onApply: () -> Unit,
    onDismiss: () -> Unit
) {
    // The exit button uses the ErrorPrimary style. Neither callback hides the dialog here; callers
    // clear their own flag, as HealthAssessmentScreen does.
    CVModal(
        status = CVModal.Status.ERROR,
        title = cvStringResource(R.string.hra_assessment_popup_title),
        message = cvStringResource(R.string.hra_assessment_popup_desc),
        positiveButtonStyle = CVButton.Hierarchy.ErrorPrimary,
        positiveButton = cvStringResource(R.string.hra_assessment_popup_button_exit),
        negativeButton = cvStringResource(R.string.hra_assessment_popup_button_continue),
        onApply = {
            onApply()
        },
        onNegativeClick = {
            onDismiss()
        },
        onDismiss = {
            onDismiss()
        },
    )
}
