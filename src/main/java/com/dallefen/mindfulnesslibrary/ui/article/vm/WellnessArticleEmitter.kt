/*
 * Calls getWellnessArticle on the view model's api and emits the response once into the receiving
 * collector; if that call throws, nothing is emitted.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.network.entity.ArticleWidgetResult
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<BaseResponse<ArticleWidgetResult>>.emitWellnessArticle(
    viewModel: ArticleListViewModel
) {
    emit(viewModel.api.getWellnessArticle())
}
