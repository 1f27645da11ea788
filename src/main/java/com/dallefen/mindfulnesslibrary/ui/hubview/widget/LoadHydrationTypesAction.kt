/*
 * Suspending action that fetches hydration types from the widget's API service, stores them in the
 * shared type list and widget data, and then clears the loading flag. It must be called from a
 * coroutine.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationWidgetResp

internal class LoadHydrationTypesAction(
    private val widget: WellnessHydrationWidget,
    private val hydrationTypes: MutableState<List<HydrationTypeResp>>,
    private val hydrationData: MutableState<HydrationWidgetResp>,
    private val isLoadingTypes: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        try {
            val typesResponse = widget.apiService.getHydrationTypes()
            // A null data list becomes empty, so it takes the fallback branch below.
            val types = typesResponse.data.orEmpty()
            // Both states are updated only when the response reports success and carries at least
            // one type, so an empty success never wipes the known types.
            if (typesResponse.success && types.isNotEmpty()) {
                hydrationTypes.value = types
                hydrationData.value = hydrationData.value.copy(types = types)
            } else {
                // Keep the known types, or fall back to the ones the widget already shows
                val current = hydrationTypes.value
                val fallback = current.ifEmpty { hydrationData.value.visibleTypes() }
                hydrationTypes.value = fallback
            }
        } catch (e: Exception) {
            val current = hydrationTypes.value
            val fallback = current.ifEmpty { hydrationData.value.visibleTypes() }
            hydrationTypes.value = fallback
        } finally {
            // Runs after success, failure and exception alike, so this call does not leave the
            // loading flag set.
            isLoadingTypes.value = false
        }
    }
}
