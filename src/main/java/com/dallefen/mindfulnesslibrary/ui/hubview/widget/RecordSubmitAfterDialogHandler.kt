/*
 * Callback that hands a record request to WellnessHydrationWidget.submitHydrationRecord,
 * forwarding the coroutine scope, widget, widget option and shared Compose states captured at
 * construction. It differs from RecordSubmitHandler only in passing openDetailAfterToast as true.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationWidgetResp
import com.dallefen.mindfulnesslibrary.network.entity.RecordReq
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import kotlinx.coroutines.CoroutineScope

internal class RecordSubmitAfterDialogHandler(
    private val coroutineScope: CoroutineScope,
    private val isSubmitting: MutableState<Boolean>,
    private val widgetOption: Widget,
    private val widget: WellnessHydrationWidget,
    private val hydrationData: MutableState<HydrationWidgetResp>,
    private val hydrationTypes: MutableState<List<HydrationTypeResp>>,
    private val showHydrationLoggedToast: MutableState<Boolean>,
    private val navigateToDetailAfterToast: MutableState<Boolean>,
    private val selectedDialogTypeCode: MutableState<String?>
) : (RecordReq) -> Unit {
    override fun invoke(request: RecordReq) {
        // The states are passed as the same MutableState objects. Any change the called function
        // makes to the toast flag or the navigate-after-toast flag is therefore visible to
        // ToastDismissNavigation. That class reads both flags when the toast is dismissed.
        WellnessHydrationWidget.submitHydrationRecord(
            coroutineScope = coroutineScope,
            isSubmitting = isSubmitting,
            widgetOption = widgetOption,
            widget = widget,
            hydrationData = hydrationData,
            hydrationTypes = hydrationTypes,
            showHydrationLoggedToast = showHydrationLoggedToast,
            navigateToDetailAfterToast = navigateToDetailAfterToast,
            selectedDialogTypeCode = selectedDialogTypeCode,
            req = request,
            openDetailAfterToast = true
        )
    }
}
