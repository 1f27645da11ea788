/*
 * Loads a paged, filterable article list, the article categories and a wellness widget for Compose
 * screens, and reports when an article is opened. getArticleList is the single entry point for the
 * first page, pull-to-refresh, filter or keyword changes and the next page. Each call moves the
 * offset, cancels any running load and launches a new coroutine. Until categoryState holds
 * Success, that coroutine fetches categories alongside the articles; after that it fetches only
 * articles. Results land in three StateFlows, in articlesDataList and in the refresh and paging
 * flags, which the screen observes.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.design.PagingState
import com.dallefen.mindfulnesslibrary.network.entity.ArticleCategory
import com.dallefen.mindfulnesslibrary.network.entity.ArticleCategoryResult
import com.dallefen.mindfulnesslibrary.network.entity.ArticleSearchResult
import com.dallefen.mindfulnesslibrary.network.entity.ArticlesData
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.ArticleCategoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState
import com.dallefen.mindfulnesslibrary.uistate.ArticleWidgetUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class ArticleListViewModel : BaseAppViewModel() {

    /**
     * Resolved through Koin when the view model is constructed; every request below goes through
     * it.
     */
    internal val api : AppService = get()


    /**
     * Backing flows are written only inside this class; the screen reads the read-only StateFlow
     * views declared beside each one.
     */
    internal val _articleWidgetState =
        MutableStateFlow<ArticleWidgetUiState>(ArticleWidgetUiState.Idle)
    val articleWidgetState: StateFlow<ArticleWidgetUiState> = _articleWidgetState

    internal val _categoryState =
        MutableStateFlow<ArticleCategoryUiState>(ArticleCategoryUiState.Idle)
    val categoryState: StateFlow<ArticleCategoryUiState> = _categoryState

    internal val _articleSearchState =
        MutableStateFlow<ArticleSearchUiState>(ArticleSearchUiState.Idle)
    val articleSearchState: StateFlow<ArticleSearchUiState> = _articleSearchState

    /**
     * Page size sent with every search, and the step by which offset moves: offsets 0, 10 and 20
     * ask for successive pages.
     */
    internal var limit = 10

    /**
     * Selected category; an empty string means no category filter.
     */
    var category: MutableState<String>? = mutableStateOf("")
    var keyword = mutableStateOf("")
    var articlesDataList = mutableStateListOf<ArticlesData>()
    val refreshState = UltraSwipeRefreshState(isRefreshing = false, isLoading = false)
    /**
     * Set to Complete by each initial refresh and to EndReached when a later page comes back
     * short.
     */
    var pagerState: PagingState = PagingState.HasMore
    /**
     * When a requested category equals this name, the filter is cleared to an empty string
     * instead.
     */
    var allName:String?=null


    init {
        // Loads the first page, with no category and no keyword, as soon as the view model is
        // created.
        getArticleList("", true)
    }



    /**
     * Cold flow: each collection makes one category request.
     */
    fun getCategoryFlow(): Flow<BaseResponse<List<ArticleCategory>>> = flow {
        emit(api.articleCategory())
    }

    /**
     * Offset and keyword are read when the flow is collected inside the launched job, so they
     * reflect the values getArticleList has just set.
     */
    fun getArticleListFlow(category: String?): Flow<BaseResponse<ArticleSearchResult>> = flow {
        emit(api.articlesSearch(offset,limit,category, keyword.value))
    }


    /**
     * Fire-and-forget: null or blank codes are ignored, and a failed request is only printed,
     * never surfaced in any state.
     */
    fun reportArticleDetailOpened(articleCode: String?) {
        if (articleCode.isNullOrBlank()) return
        viewModelScope.launch {
            runCatching { api.articleEvent(articleCode) }.onFailure { it.printStackTrace() }
        }
    }


    /**
     * Start index of the next request; it changes only in getArticleList and in the failure
     * handlers below.
     */
    private var offset = 0
    /**
     * Holds the running load so that a newer call can cancel it first; only one load runs at a
     * time.
     */
    var articlesJob: Job? = null
    fun getArticleList(category: String? = null,isInitiateRefresh: Boolean? = false,isRefresh: Boolean? = false,keyword:String?="") {
        // The keyword argument, not the stored state, later decides whether the category filter is
        // used; a null keyword becomes empty.
        this.keyword.value = keyword?:""
        // A null category keeps the current selection, and passing allName clears it. If both
        // category and allName are null, the equals check is true and the selection becomes empty.
        this.category?.value = if(category.equals(allName))
            "" else category?:this.category?.value.toString()
        // An initial refresh restarts from offset 0. A plain first load empties the list now,
        // while a pull-to-refresh (isRefresh true) keeps it on screen.
        if(isInitiateRefresh==true) {
            refreshState.isRefreshing=true
            offset = 0
            if(isRefresh==false) {
                articlesDataList.clear()
            }
            pagerState=PagingState.Complete
        }
        else{
            // Any other call asks for the next page; with limit 10, offset 10 becomes 20.
            offset+=limit
        }
        articlesJob?.apply {
            if (isActive)
                cancel()
        }
        articlesJob = viewModelScope.launch(
            block = {

                if(categoryState.value !is ArticleCategoryUiState.Success){
                    // Categories are fetched until a Success is stored. A null data field throws
                    // on the !! and the catch turns it into an empty category list, so later calls
                    // take the else branch either way.
                    val categoryFlow = getCategoryFlow().map {
                        _categoryState.emit(
                            ArticleCategoryUiState.Success(
                                ArticleCategoryResult(it.data!!)
                            )
                        )
                        it.data!!
                    }.catch {
                        it.printStackTrace()
                        _categoryState.emit(ArticleCategoryUiState.Success(ArticleCategoryResult(emptyList())))
                        emit(emptyList())
                    }.onStart {
                    }

                    // A non-empty keyword searches across all categories by sending an empty
                    // category.
                    val articleFlow =
                        getArticleListFlow(if(keyword.isNullOrEmpty())
                            this@ArticleListViewModel.category?.value else "")
                            .map {
                                val articles = it.data!!
                                refreshState.isRefreshing = false
                                refreshState.isLoading = false
                                // A later page is appended. It is the last page when fewer items
                                // return than the response limit; for example, limit 10 with 4
                                // items gives EndReached.
                                if (offset != 0) {

                                    if (articles.limit > articles.data.size)
                                        pagerState = PagingState.EndReached
                                    articlesDataList.addAll(articles.data)
                                    ArticleSearchUiState.Success(articles)
                                } else {

                                    // In this branch the first page replaces the list object
                                    // itself rather than clearing and refilling it.
                                    articlesDataList = articles.data.toMutableStateList()
                                    ArticleSearchUiState.Success(articles)
                                }
                            }.catch {
                                it.printStackTrace()
                                // A failed next page gives its offset back, so the next try asks
                                // for the same page again.
                                if (isInitiateRefresh != true) offset -= limit
                                refreshState.isRefreshing = false
                                refreshState.isLoading = false
                                // Errors are published here directly because this catch emits
                                // nothing downstream, so the combine below produces no value.
                                _articleSearchState.emit(ArticleSearchUiState.Error(it))
                            }.onStart {
                            }


                    // Loaded articles are published only after the category flow has also emitted; a
                    // failed search publishes Error at once. If the category request fails, the list has
                    // no categories and the category flow emits an empty list, so the articles still show.
                    categoryFlow.combine(
                        articleFlow
                    ) { _, articles ->
                        articles
                    }.onStart {
                    }.collect {
                        _articleSearchState.emit(it)
                    }

                } else {
                    // With categories already loaded, only the article request runs, and each
                    // result is published as soon as it arrives.
                    val articleFlow =
                        getArticleListFlow(if(keyword.isNullOrEmpty()) this@ArticleListViewModel.category?.value else "")
                            .map {
                                val articles = it.data!!
                                refreshState.isRefreshing = false
                                refreshState.isLoading = false
                                if (offset != 0) {

                                    if (articles.limit > articles.data.size)
                                        pagerState = PagingState.EndReached
                                    articlesDataList.addAll(articles.data)
                                    ArticleSearchUiState.Success(articles)
                                } else {
                                    // A pull-to-refresh keeps the old items until the new page arrives
                                    if (isRefresh == true)
                                        articlesDataList.clear()
                                    articlesDataList.addAll(articles.data)
                                    ArticleSearchUiState.Success(articles)
                                }
                            }
                            .catch {
                                it.printStackTrace()
                                // A failed next page gives its offset back, so the next try asks
                                // for the same page again.
                                if (isInitiateRefresh != true) offset -= limit
                                refreshState.isRefreshing = false
                                refreshState.isLoading = false
                                _articleSearchState.emit(ArticleSearchUiState.Error(it))
                            }.onStart {
                            }

                    articleFlow.collect {
                        _articleSearchState.emit(it)
                    }
                }
            })


    }

    /**
     * Fetch Wellness Topic Cards by making an API call.
     */
    fun getWellnessArticle() {
        // Each call starts a separate coroutine. onStart publishes Loading before the request, and
        // a failed request or null data ends in Error because the catch sits after both map and
        // onStart.
        viewModelScope.launch(
            block = {
                flow {
                    emit(api.getWellnessArticle())
                }.map {
                    val state: ArticleWidgetUiState = ArticleWidgetUiState.Success(
                        it.data!!
                    )
                    state
                }.onStart {
                    emit(ArticleWidgetUiState.Loading)
                }.catch {
                    it.printStackTrace()
                    emit(ArticleWidgetUiState.Error(it))
                }.collect {
                    _articleWidgetState.emit(it)
                }


            }
        )
    }

    /**
     * Only delegates to the base implementation; none of this class's own flows, lists or paging
     * fields are reset here.
     */
    override fun resetState() {
        super.resetState()

    }

}
