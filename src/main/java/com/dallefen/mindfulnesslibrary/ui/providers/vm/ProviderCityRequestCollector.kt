package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each call emits one response; if getProviderCity throws, the exception escapes without an
 * emission.
 */
internal class ProviderCityRequestCollector(
    private val model: ProvidersListViewModel,
    private val selectCountry: Ref.ObjectRef<String>
) {
    // The country is read when the request runs, not when this is created.
    suspend fun emitTo(collector: FlowCollector<BaseResponse<List<String>>>) {
        collector.emit(model.api.getProviderCity(selectCountry.element))
    }
}
