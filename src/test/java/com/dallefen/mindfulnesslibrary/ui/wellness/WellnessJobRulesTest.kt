package com.dallefen.mindfulnesslibrary.ui.wellness

import com.dallefen.mindfulnesslibrary.util.TimeType
import com.dallefen.mindfulnesslibrary.util.formatBySeconds
import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules the challenge jobs rest on. */
class WellnessJobRulesTest {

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
