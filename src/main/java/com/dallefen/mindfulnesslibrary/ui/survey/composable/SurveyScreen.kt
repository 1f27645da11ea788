/*
 * Shows a paged survey inside a parent column. It reads the view model's uiState and hands
 * questions, answers, errors and pages to SurveyPager. Every answer edit, page change and submit
 * goes back through viewModel.onEvent. A full-width button either moves one page forward or, on
 * the last page, submits and passes the answers it gets back to onSubmit.
 */
package com.dallefen.mindfulnesslibrary.ui.survey.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.survey.SurveyEvent
import com.dallefen.mindfulnesslibrary.ui.survey.bean.AnswerDTO
import com.dallefen.mindfulnesslibrary.ui.survey.bean.SubmitResult
import com.dallefen.mindfulnesslibrary.ui.survey.vm.SurveyViewModel
import com.example.button.IconType
import com.example.button.KYButton
import com.zj.shimmer.ShimmerConfig
import com.zj.shimmer.shimmer

@Composable
fun ColumnScope.SurveyScreen(
    viewModel: SurveyViewModel,
    modifier: Modifier = Modifier,
    isSubmit: Boolean = false,
    onSubmit: (List<AnswerDTO>) -> Unit = {},
    isLoading: Boolean = false,
    onCurrentPage: (Int) -> Unit = {}
) {
    val state = viewModel.uiState
    // The effect is keyed on the whole state value, so it restarts whenever uiState changes, not
    // only when the page moves. Because of that, onCurrentPage can get the same page number more
    // than once.
    LaunchedEffect(state) {
        onCurrentPage (state.page)
    }

    // 进入页面时检查当前答案
    LaunchedEffect(Unit){
            // Keying on Unit makes this run once when the screen enters composition;
            // recompositions do not send the check again.
            viewModel.onEvent(SurveyEvent.CheckCurrentAnswer)
    }

    // weight(1f) needs the ColumnScope receiver and makes this column take the parent's leftover
    // height.
    Column(modifier = modifier.weight(1f)) {
        SurveyPager(
            questions = state.questions,
            answers = state.answers,
            validationErrors = state.validationErrors,
            pages = state.pages,
            page = state.page,
            isLoading = isLoading,
            onAnswerChanged = { qid, ans ->
                viewModel.onEvent(SurveyEvent.AnswerChanged(qid, ans))
            },
            onPageChanged = { viewModel.onEvent(SurveyEvent.PageChanged(it)) },
        )
        // A null result means nothing has been submitted yet, so no snackbar is shown.
        when (val result = state.submitResult) {
            SubmitResult.Success -> Snackbar { Text("提交成功！") }
            is SubmitResult.Failure -> Snackbar { Text("提交失败: ${result.reason}") }
            null -> {}
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .shimmer(isLoading, ShimmerConfig())
        ) {
            // The last page is index pages.size - 1. For example, with 3 pages, pages 0 and 1 show
            // "Next" and go to page + 1, while page 2 shows the archetype label and icon and
            // submits. The button is active only while there are no validation errors.
            KYButton(
                modifier = Modifier.fillMaxWidth(),
                label = if (state.page == state.pages.size - 1) "Reveal My Archetype"
                else "Next",
                onClick = {
                    if (state.page == state.pages.size - 1) {
                        // The callback given with Submit forwards the list it receives straight to
                        // onSubmit.
                        viewModel.onEvent(SurveyEvent.Submit) { onSubmit(it) }
                    } else {
                        viewModel.onEvent(SurveyEvent.PageChanged(state.page + 1))
                    }
                },
                isActive = state.validationErrors.isEmpty(),
                isLoading = isSubmit,
                iconType = IconType.Trailing,
                icon = {
                    Icon(
                        painter = painterResource(
                            id = if (state.page == state.pages.size - 1) R.drawable.icon_archetype_button_right
                            else R.drawable.icon_nutrition_arrow_right
                        ),
                        contentDescription = ""
                    )
                }
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
fun SurveyScreenPreview() {
    CommonTheme {
    }
}
