package com.dallefen.mindfulnesslibrary.ui.asleep.vm

/**
 * Process-wide holder that stays null until some caller assigns it.
 */
var shareSleepTrackViewModel: SleepTrackViewModel? = null

/**
 * Returns null before assignment, so callers must handle null.
 */
fun getSleepViewModel(): SleepTrackViewModel? {
    return shareSleepTrackViewModel
}
