package com.dallefen.mindfulnesslibrary.ui.wellness

import com.dallefen.mindfulnesslibrary.network.entity.HubGoal
import com.dallefen.mindfulnesslibrary.util.TimeType
import com.dallefen.mindfulnesslibrary.util.formatBySeconds
import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules the goal and challenge jobs rest on. */
class WellnessJobRulesTest {

    /** A goal card tells the pillar's description until a goal is set, then the goal's title. */
    @Test
    fun aGoalCardShowsTheGoalOnceOneIsSet() {
        val card = HubGoal(goalStatus = 0, goalTitle = "Stress less", pillarDescription = "Calm mind, better days")
        assertEquals("Calm mind, better days", card.desc)
        card.goalStatus = 1
        assertEquals("Stress less", card.desc)
    }

    /** A challenge's time left counts in days and hours, under a day in hours and minutes, under an hour in minutes and seconds. */
    @Test
    fun aChallengeCountdownPicksItsUnit() {
        assertEquals(Triple(TimeType.DAY, 1L, 1L), formatBySeconds(90_061).let { Triple(it.type, it.first, it.second) })
        assertEquals(Triple(TimeType.HOUR, 1L, 2L), formatBySeconds(3_725).let { Triple(it.type, it.first, it.second) })
        assertEquals(Triple(TimeType.MINUTES, 0L, 59L), formatBySeconds(59).let { Triple(it.type, it.first, it.second) })
        // a challenge whose time has run out shows zero, not a negative count
        assertEquals(Triple(TimeType.MINUTES, 0L, 0L), formatBySeconds(-5).let { Triple(it.type, it.first, it.second) })
    }
}
