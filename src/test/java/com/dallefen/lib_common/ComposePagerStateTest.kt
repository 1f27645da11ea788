package com.dallefen.lib_common

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.lib_common.designsystem.indicator.ComposePagerState
import com.dallefen.lib_common.designsystem.indicator.PagerIndicator
import com.dallefen.lib_common.designsystem.pager.ComposePager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A tap on the indicator (setPageIndexWithAnimate) moves the pager, and the state the indicator
 * follows reports the new page at rest; an index past the last page stops at the last page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposePagerStateTest {

    @Test
    fun indicatorTapMovesThePagerAndItsState() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val state = ComposePagerState(initialIndex = 0)
        var indicatorSizes = emptyList<Float>()
        activity.setContent {
            Column(Modifier.fillMaxSize()) {
                PagerIndicator(
                    indicatorCount = 3,
                    offsetPercentWithSelectFlow = remember { state.createChildOffsetPercentFlow() },
                    selectIndexFlow = remember { state.createCurrSelectIndexFlow() },
                    indicatorItem = { Box(Modifier.width((40 + it * 10).dp).height(20.dp)) },
                    selectIndicatorItem = {
                        indicatorSizes = (0 until 3).map { indicatorsInfo.getIndicatorSize(it) }
                    },
                )
                ComposePager(pageCount = 3, pagerState = state, modifier = Modifier.fillMaxSize()) {
                    Box(Modifier.fillMaxSize())
                }
            }
        }
        val settle = { repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }
        settle()

        state.setPageIndexWithAnimate(newSelectIndex = 2)
        settle()
        assertEquals(2, state.currSelectIndex)
        assertEquals(0f, state.childOffsetPercent)
        assertEquals(2, runBlocking { state.createCurrSelectIndexFlow().first() })

        state.setPageIndexWithAnimate(newSelectIndex = 9)
        settle()
        assertEquals(2, state.currSelectIndex)

        state.setPageIndexWithAnimate(newSelectIndex = 0)
        settle()
        assertEquals(0, state.currSelectIndex)
        // The items measured 40, 50 and 60 dp wide (density 1 in this test).
        assertEquals(listOf(40f, 50f, 60f), indicatorSizes)
    }
}
