/*
 * Runs the archetype quiz and shows its result report. ArchetypeRoute collects the question,
 * paging, submission and report states from ArchetypeViewModel. It shows ArchetypeScreen until a
 * submission succeeds, or the report screen straight away when pageType is "ArchetypeReport".
 * ArchetypeScreen feeds questions into a local SurveyViewModel and turns the chosen options into
 * SaveQuestionBean lists for posting. Submission errors go through ErrorProcess, which can resend
 * the last request.
 */
package com.dallefen.mindfulnesslibrary.ui.archetype

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.BasicPagination
import com.dallefen.cvdesign.ErrorProcess
import com.dallefen.cvdesign.rememberErrorState
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.ArchetypeReportResult
import com.dallefen.mindfulnesslibrary.network.entity.SaveQuestionBean
import com.dallefen.mindfulnesslibrary.ui.archetype.vm.ArchetypeViewModel
import com.dallefen.mindfulnesslibrary.ui.survey.SurveyEvent
import com.dallefen.mindfulnesslibrary.ui.survey.bean.OptionsData
import com.dallefen.mindfulnesslibrary.ui.survey.bean.Question
import com.dallefen.mindfulnesslibrary.ui.survey.composable.SurveyScreen
import com.dallefen.mindfulnesslibrary.ui.survey.vm.SurveyViewModel
import com.dallefen.mindfulnesslibrary.uistate.ArchetypeQuestionUiState
import com.dallefen.mindfulnesslibrary.uistate.ArchetypeReportUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.example.button.IconType
import com.example.button.KYButton
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer
import org.koin.androidx.compose.koinViewModel

/**
 * Chooses between the question flow and the report by submission state and pageType, and owns
 * error handling for the submit call. Both back actions become null when showBackBtn is false, so
 * the header gets no left action.
 */
@Composable
fun ArchetypeRoute(
    composeNavigator: AppComposeNavigator? = null,
    onBack: () -> Unit = {},
    onComplete: () -> Unit = {},
    pageType: String = "ArchetypeQuestion",
    showBackBtn: Boolean = true,
    viewModel: ArchetypeViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // The view model's flows are collected here, so any change to them recomposes the route and
    // picks the branch again.
    val questions by viewModel.archetypeQuestions.collectAsState()
    val pages by viewModel.archetypeListPage.collectAsState()
    val archetypeData by viewModel.archetypeDataState.collectAsState()
    val submitArchetypeData by viewModel.submitArchetypeDataState.collectAsState()
    val reportArchetype by viewModel.archetypeReportState.collectAsState()
    // Holds the error shown by ErrorProcess at the bottom of this route. It is set only from a
    // failed submission.
    val errorState = rememberErrorState()
    // Remembers the most recent answers sent, so the retry button can resend the same list. It
    // stays null until the first submit.
    var lastSubmitReq by remember { mutableStateOf<List<SaveQuestionBean>?>(null) }

    // Keyed on pages, so loading starts only while no pages exist. If initData fills pages, the
    // effect runs again but skips the call.
    LaunchedEffect(pages) {
        if (pages.isEmpty()) {
            viewModel.initData(ctx = context)
        }
    }

    // Reacts to each new submission state. Success needs no work here because the branch below
    // already switches to the report.
    LaunchedEffect(submitArchetypeData) {
        when (submitArchetypeData) {
            is CommonUiState.Success -> {
            }

            is CommonUiState.Error -> {
                // The explicit cast is needed because a delegated property is not smart-cast by
                // the when check. resetState is called right after the error is stored.
                errorState.error = (submitArchetypeData as CommonUiState.Error).exception
                viewModel.resetState()
            }

            else -> {

            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // An ArchetypeReport pageType skips the questions entirely. Otherwise the report appears
        // only after a successful submit.
        if (submitArchetypeData is CommonUiState.Success || pageType == "ArchetypeReport") {
            // Keyed on Unit inside this branch, so the report is fetched once each time the branch
            // enters composition, not on every recomposition.
            LaunchedEffect(Unit) {
                viewModel.getArchetypeReport()
            }
            // The report is null until the report state is Success, and the screen then shows
            // empty text.
            ArchetypeReportScreen(
                archetypeReport = (reportArchetype as? ArchetypeReportUiState.Success)?.data,
                onBackAction = if (showBackBtn) {
                    {
                        // Pops first and then calls onComplete. The question screen's back action
                        // uses the opposite order.
                        composeNavigator?.popBackStack()
                        onComplete()
                    }
                } else null,
                onBtnSuccess = {
                    composeNavigator?.popBackStack()
                    onComplete()
                })

        } else {
            // isLoading covers loading the questions, and isSubmit covers a submit in flight.
            ArchetypeScreen(
                questions = questions,
                pages = pages,
                isLoading = archetypeData is ArchetypeQuestionUiState.Loading,
                isSubmit = submitArchetypeData is CommonUiState.Loading,
                onBackAction = if (showBackBtn) {
                    {
                        onBack()
                        composeNavigator?.popBackStack()
                    }
                } else null,
                onSubmitData = {
                    lastSubmitReq = it
                    viewModel.postArchetype(req = it)
                })
        }

    }
    // Retry resets state and resubmits the last answers; cancel only resets state.
    ErrorProcess(
        state = errorState,
        positiveButton = cvStringResource(id = R.string.loyalty_redeem_popup_button_retry),
        negativeButton = cvStringResource(id = R.string.goal_change_pop_cancel),
        onApply = {
            errorState.restore()
            viewModel.resetState()
            lastSubmitReq?.let { viewModel.postArchetype(req = it) }
        },
        onNegativeClick = {
            errorState.restore()
            viewModel.resetState()
        })
}

/**
 * Shows the paged questionnaire: a header, a dot indicator and SurveyScreen, which does the paging
 * and collects the answers.
 */
@Composable
fun ArchetypeScreen(
    questions: Map<String, Question>,
    pages: List<List<String>>,
    isLoading: Boolean = false,
    isSubmit: Boolean = false,
    onBackAction: (() -> Unit)? = {},
    onSubmitData: (List<SaveQuestionBean>) -> Unit = {}
) {
    // A mirror of the page SurveyScreen reports through onCurrentPage. The header and the dots
    // read it, and only that callback changes it.
    var currentPageIndex by remember { mutableStateOf(0) }
    // Created with remember rather than injected, so it lives only as long as this composable
    // stays in composition.
    val viewModel = remember { SurveyViewModel() }

    // Re-sends questions and pages whenever the questions map changes. The effect is keyed on
    // questions only.
    LaunchedEffect(questions) {
        viewModel.setQuestionsAndPages(questions, pages)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = CommonTheme.color.foregroundColorFgWhite,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ///header
        val leftClick = if (currentPageIndex != 0) ({
            // On any page after the first, back moves one page earlier instead of leaving. For
            // example, on index 2 it sends PageChanged(page = 1). On index 0 the caller's
            // onBackAction is used, which may be null.
            viewModel.onEvent(
                SurveyEvent.PageChanged(
                    page = currentPageIndex - 1
                )
            )
        }) else {
            onBackAction
        }
        CVPageHeader(
            titleName = cvStringResource(id = R.string.archetype_title),
            titleColor = CommonTheme.color.textColorTextPrimary,
            leftAction = leftClick,
            modifier = Modifier.containWindowInseTop(true)
        )
        // The dots shimmer while the questions load, and indicator clicks do nothing, so pages
        // change only through SurveyScreen.
        VerticalSpacer(height = 20.dp)
        //dot indicator
        BasicPagination(
            currentPage = currentPageIndex,
            numberOfPages = pages.size,
            indicatorPadding = 6.dp,
            indicatorHeight = 4.dp,
            selectColor = CommonTheme.color.backgroundColorBgPrimarySolid,
            normalColor = CommonTheme.color.backgroundColorBgDisabledSubtle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .shimmer(isLoading, ShimmerConfig()),
            onIndicatorClick = { })
        VerticalSpacer(height = 40.dp)
        //page
        SurveyScreen(
            modifier = Modifier.padding(horizontal = 16.dp),
            viewModel = viewModel,
            isSubmit = isSubmit,
            onSubmit = {
                val data = it.filter { it.answer is OptionsData }.map {
                    // Only answers holding OptionsData are sent, each as a single-id list. Any
                    // other answer type is dropped. For example, three answers of which two are
                    // options give two beans.
                    SaveQuestionBean(
                        questionCode = it.questionId,
                        answers = listOf((it.answer as OptionsData).id)
                    )
                }
                onSubmitData(data)
            },
            isLoading = isLoading,
            onCurrentPage = {
                currentPageIndex = it
            }
        )
        VerticalSpacer(height = 40.dp)
    }
}

/**
 * Renders the question screen with an empty map and page list, so no questions are shown.
 */
@Composable
fun ArchetypeScreenPreview() {
    CommonTheme {
        ArchetypeScreen(questions = mutableMapOf(), pages = mutableListOf())
    }
}

/**
 * Renders the report screen with no report, so only the static texts and the button appear.
 */
@Composable
fun ArchetypeReportScreenPreview() {
    CommonTheme {
        ArchetypeReportScreen(archetypeReport = null)
    }
}

/**
 * Shows the result: an image from the report's icon, a fixed heading, the report title and
 * description, and a completion button.
 */
@Composable
fun ArchetypeReportScreen(
    archetypeReport: ArchetypeReportResult? = null, onBackAction: (() -> Unit)? = {}, onBtnSuccess: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = CommonTheme.color.backgroundColorBgPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ///header
        CVPageHeader(
            titleName = cvStringResource(id = R.string.archetype_title),
            titleColor = CommonTheme.color.textColorTextPrimary,
            leftAction = onBackAction,
            modifier = Modifier.containWindowInseTop(true)
        )
        // The loading and failure slots both show the same spinner, so a failed or null icon looks
        // like a load in progress.
        GlideImage(
            imageModel = { archetypeReport?.icon },
            modifier = Modifier.height(300.dp),
            imageOptions = ImageOptions(
                contentScale = ContentScale.FillHeight
            ),
            loading = {
                Box(
                    modifier = Modifier.matchParentSize(),
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = CommonTheme.color.foregroundColorFgBrandPrimary
                    )
                }
            },
            failure = {
                Box(
                    modifier = Modifier.matchParentSize(),
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = CommonTheme.color.foregroundColorFgBrandPrimary
                    )
                }
            })
        // weight(1f) gives this text block the leftover height, which pushes the button to the
        // bottom of the screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = CommonTheme.spacing.spacingSpacing4Xl,
                    vertical = CommonTheme.spacing.spacingSpacing3Xl
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = cvStringResource(id = R.string.archetype_content_head),
                style = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextSecondary)
            )
            VerticalSpacer(height = 2.dp)
            // Without a report, the title and description fall back to empty strings.
            Text(
                text = archetypeReport?.title ?: "",
                style = CommonTheme.typography.disPlayXsSemiBold.copy(color = CommonTheme.color.textColorTextPrimary)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = archetypeReport?.description ?: "",
                style = CommonTheme.typography.textSmRegular.copy(
                    color = CommonTheme.color.textColorTextSecondary,
                    textAlign = TextAlign.Center
                )
            )
        }

        // The button calls onBtnSuccess, which the route wires to pop the back stack and then call
        // onComplete.
        KYButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            label = cvStringResource(id = R.string.archetype_complete_button),
            onClick = onBtnSuccess,
            iconType = IconType.Trailing,
            icon = { Icon(imageVector = Icons.Filled.ArrowForward, contentDescription = null) },
        )
        VerticalSpacer(height = 40.dp)
    }

}
