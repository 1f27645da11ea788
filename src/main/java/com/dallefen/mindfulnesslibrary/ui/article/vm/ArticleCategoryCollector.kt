/*
 * Turns each category response into a UI state for the article list and passes it on to the
 * wrapped collector. A successful response with data becomes Success with the server categories
 * behind an extra leading entry; a failed response or null data becomes Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.network.entity.ArticleCategory
import com.dallefen.mindfulnesslibrary.network.entity.ArticleCategoryResult
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.ArticleCategoryUiState

import kotlinx.coroutines.flow.FlowCollector

class ArticleCategoryCollector(
    private val unsafeFlow: FlowCollector<ArticleCategoryUiState>,
    private val viewModel: ArticleListViewModel
) :
    FlowCollector<BaseResponse<List<ArticleCategory>>> {
    override suspend fun emit(value: BaseResponse<List<ArticleCategory>>) {
        val categoryUiState = if (value.success && value.data != null) {
            // The "all" entry is always placed first in the category list
            val mutableList = mutableListOf<ArticleCategory>()
            // The extra entry uses the view model's allName for its first two fields and -1 for
            // the third, so three server categories produce a list of four.
            mutableList.add(ArticleCategory(viewModel.allName, viewModel.allName, -1, "#000000"))
            mutableList.addAll(value.data)
            val result = ArticleCategoryResult(mutableList)
            ArticleCategoryUiState.Success(result)
        } else ArticleCategoryUiState.Empty

        unsafeFlow.emit(categoryUiState)
    }
}
