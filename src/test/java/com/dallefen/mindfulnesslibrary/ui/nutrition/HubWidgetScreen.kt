package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.base.BaseActivityMain
import com.dallefen.lib_common.navigation.CogniFitComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.hubViewNavigation
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.hubview.DashboardViewModel
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import com.dallefen.mindfulnesslibrary.ui.hubview.HubWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import kotlin.coroutines.cancellation.CancellationException

/**
 * The hub's widget of [type], loaded as the hub loads its widgets (DashboardViewModel) and laid out
 * as the hub lays it out: its content is the start page of the hub's navigation graph, so what the
 * widget opens (activities, or hub pages such as hydration detail) opens as from the hub. Infinite
 * animations (the hydration drop) stop at once, as Compose's own test rule stops them.
 */
internal fun openHubWidget(type: Class<out HubWidget>): Activity {
    val dashboard = GlobalContext.get().get<DashboardViewModel>()
    dashboard.loadData()
    var found: Pair<HubWidget, Any>? = null
    for (round in 0 until 100) {
        val item = (dashboard.hubState.value as? DataState.Success)?.data
            ?.firstOrNull { type.isInstance(it.hubWidget) && it.dataState is DataState.Success }
        if (item != null) { found = item.hubWidget to (item.dataState as DataState.Success).data!!; break }
        WellnessScreens.idle(3)
    }
    val (widget, data) = found!!
    val hub = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val context = AndroidUiDispatcher.Main + object : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R =
            throw CancellationException("no infinite animations under test")
    }
    val recomposer = Recomposer(context)
    CoroutineScope(context).launch { recomposer.runRecomposeAndApplyChanges() }
    val view = ComposeView(hub).apply { setParentCompositionContext(recomposer) }
    hub.setContentView(view)
    val hubNavigator = CogniFitComposeNavigator()
    view.setContent {
        CommonTheme {
            BaseActivityMain(false, hubNavigator, { _, _, _ -> }) { nav, navigator, scaffold ->
                NavHost(nav, "hub") {
                    composable("hub") { widget.Content(navigator, scaffold, widget.config, data, "default", "Hub") }
                    hubViewNavigation(navigator, scaffold, nav, "")
                }
            }
        }
    }
    hub.settle()
    return hub
}

private fun View.composeRoot(): ViewRootForTest? = when {
    this is ViewRootForTest -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).composeRoot() }
    else -> null
}

/** Robolectric draws no frames: runs the looper and Compose's measure/layout pass a few times. */
@OptIn(ExperimentalComposeUiApi::class)
internal fun Activity.settle(rounds: Int = 3): Activity = apply {
    repeat(rounds) {
        WellnessScreens.idle()
        window.decorView.composeRoot()?.measureAndLayoutForTest()
        ShadowDialog.getShownDialogs().forEach { it.window?.decorView?.composeRoot()?.measureAndLayoutForTest() }
    }
}

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

private fun Context.activity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.activity()

/** The semantics of this screen and of the dialogs open over it. */
private fun Activity.nodes(): List<SemanticsNode> =
    (listOf(window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing && it.context.activity() === this }.mapNotNull { it.window?.decorView })
        .mapNotNull { it.composeRoot()?.semanticsOwner?.rootSemanticsNode?.all() }.flatten()

/** Every text shown on this screen and on its open dialog. */
internal fun Activity.shown(): List<String> =
    nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Taps the clickable element (screen or open dialog) whose texts include one that [match]es ([last]: the last such). */
internal fun Activity.tap(last: Boolean = false, match: (String) -> Boolean): Activity = apply {
    val found = nodes().filter { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null &&
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { match(it.text) }
    }
    val node = if (last) found.last() else found.first()
    node.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

internal fun Activity.tap(text: String, last: Boolean = false): Activity = tap(last) { it == text }

/** Taps the unlabelled clickable element (an icon button) nearest to the text [text]; [right]: only those right of it. */
internal fun Activity.tapBy(text: String, right: Boolean = false): Activity = apply {
    val all = nodes()
    // unclipped bounds: a scrolled-out element still has its place
    fun SemanticsNode.box() = Rect(positionInRoot, size.toSize())
    val label = all.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.box()
    val node = all.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() }
        .map { it to it.box() }
        .filter { (_, b) -> b.width > 0 && (!right || b.left >= label.right) }
        .minBy { (_, b) -> (b.center - label.center).getDistance() }.first
    node.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

/** Taps the lowest unlabelled clickable element of the screen (an icon button at its foot). */
internal fun Activity.tapLowest(): Activity = apply {
    val node = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() }
        .maxBy { it.positionInRoot.y }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

/** Types [text] into the [index]th text field of the screen (or of its open dialog). */
internal fun Activity.type(index: Int, text: String): Activity = apply {
    val field = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    settle(1)
}

/** Presses the keyboard's action key (search, done) of the [index]th text field. */
internal fun Activity.pressImeAction(index: Int = 0): Activity = apply {
    val field = nodes().filter { it.config.getOrNull(SemanticsActions.OnImeAction) != null }[index]
    field.config[SemanticsActions.OnImeAction].action!!.invoke()
    settle()
}
