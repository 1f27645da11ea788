/*
 * Hosts a Compose-rendered wellness widget in a classic Android view. The setters store the key,
 * config, scope, flags and state callback in fields, then call render. render replaces the
 * ComposeView content with a WellnessWidget built from those fields. reload swaps only the reload
 * key, so the composable gets a new key while its other arguments stay the same.
 */
package com.dallefen.mindfulnesslibrary.bridgeview.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState

class WellnessWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val composeView: ComposeView = ComposeView(context)
    private var widgetType: WellnessWidgetType = WellnessWidgetType.DEFAULT
    /**
     * Derived from widgetType's default, so this declaration must stay below it, because field
     * initializers run in order before init.
     */
    private var widgetKey: String = widgetType.widgetKey
    private var widgetConfig: Widget = Widget(key = widgetKey)
    private var widgetScope: WellnessWidgetScope = WellnessWidgetScope()
    private var onStateChanged: (DataState<Any?>) -> Unit = {}

    private var autoFetch = true
    private var reloadKey: Any = Unit
    private var showSkeletonOnError = false

    init {
        // Fills the width and wraps the height; the render call that follows shows the default
        // widget before any setter is called.
        addView(composeView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        render()
    }

    /**
     * Configures the view for the given widget [type] and re-renders it.
     */
    fun setWidget(
        type: WellnessWidgetType,
        config: Widget = Widget(key = type.widgetKey),
        scope: WellnessWidgetScope = WellnessWidgetScope(),
        autoFetch: Boolean = true,
        showSkeletonOnError: Boolean = false,
        onStateChanged: (DataState<Any?>) -> Unit = {}
    ) {
        widgetType = type
        widgetKey = type.widgetKey
        widgetConfig = config
        widgetScope = scope
        this.autoFetch = autoFetch
        this.showSkeletonOnError = showSkeletonOnError
        this.onStateChanged = onStateChanged
        render()
    }

    /**
     * Key-first usage:
     * Resolve by string [widgetKey] instead of a [WellnessWidgetType].
     */
    fun setWidgetByKey(
        widgetKey: String,
        config: Widget = Widget(key = widgetKey),
        scope: WellnessWidgetScope = WellnessWidgetScope(),
        autoFetch: Boolean = true,
        showSkeletonOnError: Boolean = false,
        onStateChanged: (DataState<Any?>) -> Unit = {}
    ) {
        // widgetType keeps its previous value; render passes only widgetKey, so this string alone
        // decides which widget is shown.
        this.widgetKey = widgetKey
        widgetConfig = config
        widgetScope = scope
        this.autoFetch = autoFetch
        this.showSkeletonOnError = showSkeletonOnError
        this.onStateChanged = onStateChanged
        render()
    }

    /**
     * Trigger a reload by changing the internal key.
     */
    fun reload(reloadKey: Any = System.nanoTime()) {
        this.reloadKey = reloadKey
        render()
    }

    private fun render() {
        composeView.setContent {
            WellnessWidget(
                widgetKey = widgetKey,
                widgetConfig = widgetConfig,
                widgetScope = widgetScope,
                autoFetch = autoFetch,
                reloadKey = reloadKey,
                showSkeletonOnError = showSkeletonOnError,
                onStateChanged = { onStateChanged(it) }
            )
        }
    }
}
