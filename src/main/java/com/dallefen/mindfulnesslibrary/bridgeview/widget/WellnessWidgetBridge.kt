/*
 * Renders a single hub widget, chosen by key or by type, inside the host app's theme, and fetches
 * its data on its own. The entry point turns the given config into a HubWidget through
 * WidgetRepositoryImpl and keeps a DataState that starts as Idle. An effect sets that state to
 * Loading and then to the fetch result. RenderWidgetContent draws a skeleton, the content or
 * nothing, depending on that state. The scope's pillar values are also copied into
 * SharedViewModel, and every state change is reported through onStateChanged.
 */
package com.dallefen.mindfulnesslibrary.bridgeview.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.navigation.CogniFitComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.Config
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetRepositoryImpl
import org.koin.java.KoinJavaComponent

/**
 * Standalone package-level bridge widget.
 *
 * Usage in host app:
 * WellnessWidget(widgetKey = "music-widget", widgetConfig = ..., composeNavigator = ...)
 * */
@Composable
fun WellnessWidget(
    widgetKey: String,
    modifier: Modifier = Modifier,
    widgetConfig: Widget = Widget(key = widgetKey),
    widgetScope: WellnessWidgetScope = WellnessWidgetScope(),
    composeNavigator: AppComposeNavigator = remember { CogniFitComposeNavigator() },
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    autoFetch: Boolean = true,
    reloadKey: Any? = Unit,
    showSkeletonOnError: Boolean = false,
    onStateChanged: (DataState<Any?>) -> Unit = {},
) {
    // Built once per composition. resolveAppService throws if Koin has no AppService, so the
    // library must be initialised before the first render.
    val widgetRepository = remember { WidgetRepositoryImpl(resolveAppService()) }
    // Recomputed only when the key or the config changes. A missing config or a blank key is
    // filled in here, so getWidget always receives both.
    val resolvedWidgetConfig = remember(widgetKey, widgetConfig) {
        widgetConfig.withSafeDefaults(widgetKey)
    }
    val widget =
        remember(widgetRepository, resolvedWidgetConfig) { widgetRepository.getWidget(resolvedWidgetConfig) }
    // Keyed on the widget, so a new widget starts again from Idle instead of showing the previous
    // widget's data.
    var stateFlow = remember(widget) {
        mutableStateOf<DataState<out Any?>>(DataState.Idle)
    }

    // Only non-null scope values are written. A null leaves whatever SharedViewModel already
    // holds.
    LaunchedEffect(widgetScope.pillarCode, widgetScope.pillarViewCode, widgetScope.pillarViewName) {
        widgetScope.pillarCode?.let(SharedViewModel::setPillarCode)
        widgetScope.pillarViewCode?.let(SharedViewModel::setPillarViewCode)
        widgetScope.pillarViewName?.let(SharedViewModel::setPillarViewName)
    }

    // Restarts whenever the widget, autoFetch or reloadKey changes. Passing a new reloadKey is how
    // a caller forces a refetch of the same widget.
    LaunchedEffect(widget, autoFetch, reloadKey) {
        if (!autoFetch) {
            // Turning autoFetch off clears any loaded data back to Idle.
            stateFlow.value = DataState.Idle
            return@LaunchedEffect
        }
        stateFlow.value = DataState.Loading
        stateFlow.value = widgetRepository.fetchWidgetData(widget)
    }

    // Runs once for each distinct state value, so a normal fetch reports Loading and then the
    // result.
    LaunchedEffect(stateFlow.value) {
        onStateChanged(stateFlow.value)
    }

    // The scope's theme wins, then the config's themeCode, then "default". For example, a null
    // scope theme with config themeCode "calm" gives "calm".
    val themeCode = widgetScope.themeGroupCode ?: (resolvedWidgetConfig.config?.themeCode ?: "default")

    CommonTheme(groupCode = themeCode) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            RenderWidgetContent(
                widget = widget,
                state = stateFlow.value,
                navigator = composeNavigator,
                scaffoldState = scaffoldState,
                scope = widgetScope,
                showSkeletonOnError = showSkeletonOnError,
            )
        }
    }
}

/**
 * Convenience overload that passes widgetType.widgetKey as the key and forwards every other
 * argument unchanged.
 */
@Composable
fun WellnessWidget(
    widgetType: WellnessWidgetType,
    modifier: Modifier = Modifier,
    widgetConfig: Widget = Widget(key = widgetType.widgetKey),
    widgetScope: WellnessWidgetScope = WellnessWidgetScope(),
    composeNavigator: AppComposeNavigator = remember { CogniFitComposeNavigator() },
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    autoFetch: Boolean = true,
    reloadKey: Any? = Unit,
    showSkeletonOnError: Boolean = false,
    onStateChanged: (DataState<Any?>) -> Unit = {},
) {
    WellnessWidget(
        widgetKey = widgetType.widgetKey,
        modifier = modifier,
        widgetConfig = widgetConfig,
        widgetScope = widgetScope,
        composeNavigator = composeNavigator,
        scaffoldState = scaffoldState,
        autoFetch = autoFetch,
        reloadKey = reloadKey,
        showSkeletonOnError = showSkeletonOnError,
        onStateChanged = onStateChanged,
    )
}

@Composable
private fun RenderWidgetContent(
    widget: HubWidget,
    state: DataState<out Any?>,
    navigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    scope: WellnessWidgetScope,
    showSkeletonOnError: Boolean,
) {
    when (state) {
        is DataState.Loading -> {
            widget.Skeleton()
        }
        is DataState.Success<*> -> {
            // A Success whose data is null draws nothing.
            state.data?.let { data ->
                widget.Content(
                    composeNavigator = navigator,
                    scaffoldState = scaffoldState,
                    widgetOption = widget.config,
                    data = data,
                    groupId = scope.groupId,
                    pageType = scope.pageType,
                )
            }
        }
        else -> {
            // Idle and every other non-Loading, non-Success state draw nothing unless the caller
            // asks for the skeleton.
            if (showSkeletonOnError) {
                widget.Skeleton()
            }
        }
    }
}

/**
 * Keeps the widget's own key when it has one. For example, a key of "" or " " becomes widgetKey,
 * while "sleep" stays "sleep".
 */
private fun Widget.withSafeDefaults(widgetKey: String): Widget =
    this.copy(
        config = this.config ?: Config(),
        key = if (!this.key.isNullOrBlank()) this.key else widgetKey,
    )

/**
 * Any lookup failure is rethrown as an IllegalStateException that keeps the original cause.
 */
private fun resolveAppService(): AppService {
    return runCatching {
        KoinJavaComponent.get<AppService>(
            AppService::class.java
        )
    }.getOrElse { throwable ->
        throw IllegalStateException(
            "AppService is unavailable. Please call Wellness.initApplication(...) before rendering widgets.",
            throwable,
        )
    }
}
