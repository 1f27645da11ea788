package com.dallefen.mindfulnesslibrary.ui.meditation

import android.view.MotionEvent
import android.view.View
import com.dallefen.lib_common.R
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job: move the hub's mini player bar out of the way by dragging it. The player is bound to a running
 * MusicService, whose one player lives as long as the process, so this job has a class (a fork) of its
 * own, beside MeditationPlayToEndTest's.
 */
@RunWith(RobolectricTestRunner::class)
class MeditationMiniBarDragTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun draggingTheMiniBarMovesItWithoutOpeningThePlayer() {
        val hub = CarePlusHub.open(player = true)
        val bar = hub.findViewById<View>(R.id.cl_float_view)
        val started = shadowOf(hub.application)
        while (started.nextStartedActivity != null) Unit
        val top = bar.y
        // the finger keeps its point on the bar while the bar follows it 200 px down the screen
        fun touch(action: Int, rawY: Float) = MotionEvent.obtain(0L, 0L, action, 2f, rawY, 0).apply { offsetLocation(0f, 2f - rawY) }
        listOf(MotionEvent.ACTION_DOWN to 500f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_MOVE to 700f, MotionEvent.ACTION_UP to 700f)
            .forEach { (action, rawY) -> bar.dispatchTouchEvent(touch(action, rawY)) }
        WellnessScreens.idle()
        assertEquals(top + 200f, bar.y, 0.5f)
        assertNull(started.nextStartedActivity)
    }
}
