/*
 * Gives the UI challenge history as a paged flow of 20 items per page without placeholders. It
 * pulls the service from Koin and creates a fresh ChallengeHistoryPagingSource whenever the pager
 * asks for one.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory
import com.dallefen.mindfulnesslibrary.network.service.ChallengeService
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel

import kotlinx.coroutines.flow.Flow

import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class ChallengeHistoryViewModel : BaseAppViewModel() {

    private val service: ChallengeService = get()
    /**
     * cachedIn scopes the loaded pages to the view model, so collectors that resubscribe get the
     * cached data instead of a new load.
     */
    val pagingFlow: Flow<PagingData<ChallengeHistory>> = Pager(
        config = PagingConfig(
            pageSize = 20,
            enablePlaceholders = false,
            initialLoadSize = 20
        ),
        pagingSourceFactory = { ChallengeHistoryPagingSource(service) }
    ).flow.cachedIn(viewModelScope)

}
