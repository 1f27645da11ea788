/*
 * Renders one pager page as a scrolling list of the questions that belong to the category at that
 * page index. QuestionItem draws each question row and receives its index, the category code
 * (empty when absent) and the view model. Each row also gets a fresh CheckCurrentPageAllGetAction
 * as onRefresh. That callback checks the category at pagerState.currentPage, not the page being
 * drawn. So a refresh from a page the pager keeps composed but is not showing updates the flag for
 * the page that is currently showing.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponse
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.HealthAssessmentViewModel

// Pager page content: the questions of the category on the given page.
internal class HealthAssessmentPage(
    private val categories: List<HraQuestionResponse>,
    private val pagerState: PagerState,
    private val pillarGoalModel: HealthAssessmentViewModel,
    private val currentPageAllGet: MutableState<Boolean>
) {
    /**
     * Declared as an extension on PagerScope so it can be called from pager content, where
     * PagerScope is the receiver and the page index is supplied.
     */
    @Composable
    public fun PagerScope.Page(page: Int) {
        LazyColumn(Modifier.fillMaxSize()) {
            // The item count comes from the category at page, so categories must
            // have an entry at that index.
            items(categories[page].questions.size) { index ->
                Column(
                    modifier = Modifier.padding(
                        start = CommonTheme.spacing.spacingSpacingXl,
                        top = CommonTheme.spacing.spacingSpacingSm,
                        end = CommonTheme.spacing.spacingSpacingXl,
                        bottom = CommonTheme.spacing.spacingSpacingSm
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A new action object is built for each row on every recomposition, and all of
                    // them share the same view model and currentPageAllGet state.
                    QuestionItem(
                        itemIndex = index,
                        categoryCode = categories[page].categoryCode.orEmpty(),
                        question = categories[page].questions[index],
                        pillarGoalModel,
                        onRefresh = CheckCurrentPageAllGetAction(
                            pillarGoalModel,
                            categories,
                            pagerState,
                            currentPageAllGet
                        )
                    )
                }
            }
        }
    }
}
