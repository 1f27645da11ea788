/*
 * When invoked, passes the list of foods logged so far, together with its meal type code, to
 * onLogged. The snapshot list itself is passed, so the receiver holds the live list.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dallefen.mindfulnesslibrary.network.entity.FoodData

private class MealPlanTypeLogAction(
    private val onLogged: (List<FoodData>, String) -> Unit,
    private val currentLogCount: SnapshotStateList<FoodData>,
    private val typeCode: String,
) : () -> Unit {
    override fun invoke() {
        onLogged(currentLogCount, typeCode)
    }
}
