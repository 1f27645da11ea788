/*
 * Holds distinct integer codes, zero through four, for goal-setting and consent states.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

object ConsentStatus {
    const val SET_GOAL_AND_WELCOME = 1
    const val WELCOME = 2
    const val SET_GOAL = 3

    const val UPDATE_CONSENT = 4

    const val WELLNESS = 0
}
