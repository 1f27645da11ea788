/*
 * Maps each search response to a list UI state, appending the page's items to the view model's
 * providerList and setting its paging state before emitting; null data emits Empty and leaves the
 * view model untouched.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.design.PagingState
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean
import com.dallefen.mindfulnesslibrary.uistate.ProviderListBeanUiState

import kotlinx.coroutines.flow.FlowCollector

class ProviderSearchMapCollector<T>(
    private val collector: FlowCollector<ProviderListBeanUiState>,
    private val viewModel: ProvidersListViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result =  (value as BaseResponse<ProviderListBean>)



        (result.data?.let {
            if (it.data.size > 0){
                viewModel.providerList.addAll(it.data)
                // Compares the server's total_count with the accumulated list: a total of 25 with
                // 20 held gives HasMore, and 20 of 20 gives Complete.
                if (it.total_count > viewModel.providerList.size){
                    viewModel.pagerState.value = PagingState.HasMore
                }else{
                    viewModel.pagerState.value = PagingState.Complete
                }
            }else{
                viewModel.pagerState.value = PagingState.Complete
            }

            ProviderListBeanUiState.Success(it)
        } ?: ProviderListBeanUiState.Empty).also {
            collector.emit(it)
        }
    }
}
