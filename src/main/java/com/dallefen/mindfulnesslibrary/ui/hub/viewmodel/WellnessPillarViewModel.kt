/*
 * Fetches a wellness article from the app service and exposes the request's progress as observable
 * state. Each call to getWellnessArticle publishes Loading, then Success, Idle or Error to the
 * article state flow.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.ArticleWidgetResult
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class WellnessPillarViewModel: BaseAppViewModel() {
    private val api: AppService = get()

    /**
     * Starts as Idle and is written only by getWellnessArticle; observers read it through the
     * read-only article.
     */
    private val _article = MutableStateFlow<DataState<ArticleWidgetResult>>(DataState.Idle)
    val article: StateFlow<DataState<ArticleWidgetResult>> = _article.asStateFlow()

    fun getWellnessArticle() {
        viewModelScope.launch {
            // A cold flow that runs the single suspend request, so its exceptions reach the catch
            // below.
            val flow = flow {
                emit(api.getWellnessArticle())
            }
            flow.map {
                    // A response without data falls back to the idle state
                    it.data?.let { result ->
                        DataState.Success(result)
                    } ?: DataState.Idle
                }
                .catch {
                    // Because it sits after map, this also catches failures while mapping; a
                    // throwable without a message yields empty error text.
                    emit(DataState.Error( it.message ?: ""))
                }
                .onStart {
                    // Emitted before the request runs, so each call shows Loading first.
                    emit(DataState.Loading)
                }.collect {
                    _article.value = it
                }
        }
    }

    override fun resetState() {
        super.resetState()
    }
}
