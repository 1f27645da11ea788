/*
 * Loads article data from AppService for the UI. getWellnessArticle runs its request inside
 * viewModelScope and publishes the result into articleWidgetState. getCategoryFlow and
 * getArticleListFlow only return cold flows, which the caller must collect. The list request uses
 * the offset, limit, category and keyword fields.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.ArticleCategory
import com.dallefen.mindfulnesslibrary.network.entity.ArticleSearchResult
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.ArticleCategoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState
import com.dallefen.mindfulnesslibrary.uistate.ArticleWidgetUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class ArticleViewModel : BaseAppViewModel() {
    /**
     * Resolved from Koin once, when the view model is constructed.
     */
    private val api: AppService = get()

    private val _articleWidgetState = MutableStateFlow<ArticleWidgetUiState>(ArticleWidgetUiState.Idle)
    val articleWidgetState: StateFlow<ArticleWidgetUiState> = _articleWidgetState

    private val _categoryState = MutableStateFlow<ArticleCategoryUiState>(ArticleCategoryUiState.Idle)
    private val categoryState: StateFlow<ArticleCategoryUiState> = _categoryState

    private val _articleSearchState = MutableStateFlow<ArticleSearchUiState>(ArticleSearchUiState.Idle)
    val articleSearchState: StateFlow<ArticleSearchUiState> = _articleSearchState

    private var category: String = ""
    private var keyword: String = ""
    private var offset: Int = 0
    private var limit: Int = 0

    /**
     * Cold flow: each collection makes a new request, and nothing runs until it is collected.
     */
    fun getCategoryFlow(): Flow<BaseResponse<List<ArticleCategory>>> = flow {
        emit(api.articleCategory())
    }

    fun getArticleListFlow(): Flow<BaseResponse<ArticleSearchResult>> = flow {
        // The fields are read when the flow is collected, not when getArticleListFlow is called.
        emit(api.articlesSearch(offset,limit,category, keyword))
    }


    // Loads the wellness article widget and publishes Loading / Success / Empty / Error states.
    fun getWellnessArticle(){
        // The catch sits below map and onStart, so failures from the request or from mapping
        // become Error instead of cancelling the collector.
        val flow = flow {
            emit(api.getWellnessArticle())
        }.map { resp ->
            val data = resp.data
            // A response with null data maps to Empty rather than Error.
            if (data != null) ArticleWidgetUiState.Success(data) else ArticleWidgetUiState.Empty
        }.onStart {
            // onStart emits before the request starts, so the widget sees Loading first.
            emit(ArticleWidgetUiState.Loading)
        }.catch { e ->
            emit(ArticleWidgetUiState.Error(e))
        }

        // Each call starts a new collector, so overlapping calls both write the state and the last
        // emission wins.
        viewModelScope.launch {
            flow.collect { _articleWidgetState.value = it }
        }
    }

    override fun resetState() {
        super.resetState()
    }
}
