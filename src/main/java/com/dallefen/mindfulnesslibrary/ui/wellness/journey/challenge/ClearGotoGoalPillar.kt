/*
 * Sets the shared gotoConsendAndSetGoalPillar state to an empty string; every composable reading
 * that state sees the change.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.MutableState

class ClearGotoGoalPillar(
    private val gotoConsendAndSetGoalPillar: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        gotoConsendAndSetGoalPillar.value = ""
    }
}
