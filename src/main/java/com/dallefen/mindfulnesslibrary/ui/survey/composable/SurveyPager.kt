/*
 * Shows survey questions grouped into pages, one page at a time, in a horizontal pager that only
 * the page argument moves. Each page is a list of question ids looked up in questions, and ids
 * with no entry are skipped. Answers and validation errors for each question are found by the
 * question's own id, and edits go back through onAnswerChanged tagged with that id.
 */
package com.dallefen.mindfulnesslibrary.ui.survey.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.mindfulnesslibrary.ui.survey.bean.Question
import com.dallefen.mindfulnesslibrary.ui.survey.item.Answer
import com.dallefen.mindfulnesslibrary.ui.survey.item.QuestionItem

@Composable
fun ColumnScope.SurveyPager(
    questions: Map<String, Question>,
    answers: Map<String, Answer>,
    validationErrors: Map<String, String>,
    pages: List<List<String>>,
    page: Int,
    isLoading: Boolean = false,
    isSubmit: Boolean = false,
    onAnswerChanged: (String, Answer) -> Unit,
    onPageChanged: (Int) -> Unit,
) {
    // initialPage only applies when the pager state is first created, so later values of page
    // reach the pager through the effect below.
    val pagerState = rememberPagerState(initialPage = page) {
        pages.size
    }

    // Reruns only when page changes, reporting it before the scroll animation starts; user swipes
    // are disabled on the pager, so page is the only thing that moves it.
    LaunchedEffect (page) {
        // The effect also runs on first composition, so onPageChanged fires once with the starting
        // page even before any change.
        onPageChanged(page)
        pagerState.animateScrollToPage(page)
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.weight(1f),
        userScrollEnabled = false
    ) { pageIndex ->
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            pages[pageIndex].forEach { questionId ->
                questions[questionId]?.let { question ->
                    QuestionItem(
                        question = question,
                        answer = answers[question.id],
                        error = validationErrors[question.id],
                        isLoading = isLoading,
                        onAnswerChanged = { answer ->
                            onAnswerChanged(question.id, answer)
                        }
                    )
                    // The spacer sits inside the let, so skipped ids leave no empty gap between
                    // items.
                    Spacer(Modifier.height(12.dp))
                }
            }
        }
    }
}
