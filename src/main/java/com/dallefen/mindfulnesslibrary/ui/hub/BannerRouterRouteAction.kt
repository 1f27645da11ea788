/*
 * Handles a banner tap by resolving the route from the banner first, then from the widget's
 * config, and passing it to handleRouteClick. When handleRouteClick calls back with a URL, the URL
 * is stored and the Boolean dialog state is set to true.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.BannerConfig
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel

internal class BannerRouterRouteAction(
    private val widget: Widget,
    private val banner: BannerConfig,
    private val context: Context,
    private val viewModel: PillarGoalModel,
    private val widgetRequestId: String,
    private val pendingExternalUrlState: MutableState<String>,
    private val showOutDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The route type falls back from the banner to the widget config to 0, so a banner type of
        // 0 still wins over the widget's type.
        val type = banner.routeType ?: widget.config?.routeType ?: 0
        // Blank banner values fall through to the widget config, and the result may still be null.
        val to = banner.routeTo?.takeIf { it.isNotBlank() } ?: widget.config?.routeTo
        val param = banner.routeParam?.takeIf { it.isNotBlank() } ?: widget.config?.routeParam
        handleRouteClick(widget, type, to, param, context, viewModel, widgetRequestId) { url ->
            pendingExternalUrlState.value = url
            showOutDialogState.value = true
        }
    }
}
