/*
 * Binds one fixed type string at construction; each call writes that string into the shared
 * selected-type state, replacing any earlier choice.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

internal class DailyIntakeSelectTypeAction(
    private val type: String,
    private val selectType: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        this@DailyIntakeSelectTypeAction.selectType.value = this@DailyIntakeSelectTypeAction.type
    }
}
