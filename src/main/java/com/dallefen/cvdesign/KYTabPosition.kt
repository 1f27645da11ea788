package com.dallefen.cvdesign

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Where one tab of KYTabNavigation sits in its row, in pixels of the unscrolled row.
 */
data class TabPosition(
    val left: Float,
    val right: Float,
    val size: Float,
    val center: Float,
)

/**
 * Scrolls the tab row so that the tab under the pager position (page plus drag fraction, e.g. 2.3)
 * is centred on the screen, following the drag between the tab and the next one. The scroll stays
 * within the row.
 */
internal suspend fun tabPositionCollector(
    tabPositions: List<TabPosition>,
    scrollState: ScrollState,
    screenWidthPx: Float,
    pagePosition: Float,
) {
    val index = pagePosition.toInt()
    val current = tabPositions.getOrNull(index) ?: return
    val next = tabPositions.getOrNull(index + 1) ?: current
    val fraction = pagePosition - index
    val center = current.center + (next.center - current.center) * fraction
    scrollState.scrollTo((center - screenWidthPx / 2f).toInt().coerceIn(0, scrollState.maxValue))
}

/**
 * Calls onClick on each tap, without any press indication.
 */
internal suspend fun PointerInputScope.handleNoRippleClick(onClick: () -> Unit) {
    detectTapGestures(onTap = { onClick() })
}

/**
 * The page content of the sample navigation: the tab's title in the middle of the page.
 */
@Composable
internal fun sampleTabContents(titles: List<String>, index: Int) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = titles[index], style = CommonTheme.typography.textMdSemiBold)
    }
}
