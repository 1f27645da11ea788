/*
 * Pairs a mutable list of face-scan history entries with a paging state that defaults to HasMore.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.mindfulnesslibrary.design.PagingState

data class FaceScanHistory(
    var pageState: PagingState = PagingState.HasMore,
    val data: MutableList<FaceScanHistoryBean>
)
