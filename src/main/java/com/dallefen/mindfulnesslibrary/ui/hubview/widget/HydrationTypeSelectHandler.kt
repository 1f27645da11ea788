/*
 * Adapts a one-argument callback taking the chosen hydration type into a call to
 * WellnessHydrationWidget.openHydrationDialog. It forwards the coroutine scope, widget and shared
 * Compose states captured at construction. Because the same MutableState objects are passed along,
 * any writes the called function makes to the selection, type list, widget data or loading flag
 * are seen by every other holder of those states.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationWidgetResp
import kotlinx.coroutines.CoroutineScope

internal class HydrationTypeSelectHandler(
    private val coroutineScope: CoroutineScope,
    private val selectedDialogTypeCode: MutableState<String?>,
    private val hydrationTypes: MutableState<List<HydrationTypeResp>>,
    private val hydrationData: MutableState<HydrationWidgetResp>,
    private val isLoadingTypes: MutableState<Boolean>,
    private val widget: WellnessHydrationWidget
) : (HydrationTypeResp) -> Unit {
    override fun invoke(type: HydrationTypeResp) {
        WellnessHydrationWidget.openHydrationDialog(
            coroutineScope = coroutineScope,
            selectedDialogTypeCode = selectedDialogTypeCode,
            hydrationTypes = hydrationTypes,
            hydrationData = hydrationData,
            isLoadingTypes = isLoadingTypes,
            widget = widget,
            type = type
        )
    }
}
