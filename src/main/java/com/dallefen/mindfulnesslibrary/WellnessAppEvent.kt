/*
 * Three string constants that can be sent as events by postWellnessAppEvent.
 */
package com.dallefen.mindfulnesslibrary

object WellnessAppEvent {
    const val GOTO_HUB: String = "GotoHub"
    const val GOTO_PROFILE: String ="GotoProfile"
    const val GOTO_REWARDS: String ="GotoRewards"
}
