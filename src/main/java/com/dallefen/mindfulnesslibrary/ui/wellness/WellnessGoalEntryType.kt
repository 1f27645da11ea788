/*
 * Integer codes that tell whether an entry adds a goal or already has one.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

object WellnessGoalEntryType {
    const val ADD_GOAL = 0
    const val HAS_GOAL = 1
}
