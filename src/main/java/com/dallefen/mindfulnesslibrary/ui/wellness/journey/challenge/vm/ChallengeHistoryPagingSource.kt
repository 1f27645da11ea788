/*
 * Loads challenge history from the challenge service one page at a time for the Paging library,
 * keyed by 1-based page number. load works out the next and previous keys from the response's
 * limit and total count, and getRefreshKey picks the page to reload from after invalidation.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory
import com.dallefen.mindfulnesslibrary.network.service.ChallengeService

class ChallengeHistoryPagingSource(
    private val apiService: ChallengeService
) : PagingSource<Int, ChallengeHistory>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChallengeHistory> {
        return try {
            // A null key marks the first load, so paging starts at page 1.
            val page = params.key ?: 1
            val response = apiService.challengeHistory(page, params.loadSize)
            val result = response.data
            val items = result?.data ?: emptyList()
            val totalCount = result?.total_count ?: 0
            val limit = result?.limit ?: params.loadSize

            // Paging stops on an empty page or once limit*page reaches the total. For example,
            // limit 20, page 3 and total 55 give 60 ≥ 55, so there is no next key.
            val nextKey = if (items.isNotEmpty() && (limit * page) < totalCount) page + 1 else null

            LoadResult.Page(
                data = items,
                prevKey = if (page == 1) null else page - 1,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ChallengeHistory>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
