/*
 * Shows a user task's progress as a rounded bar labelled underneath, colored by challenge type and
 * captioned "progress/target unit".
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.compoable

import androidx.compose.runtime.Composable
import com.dallefen.cvdesign.CVProgressBar
import com.dallefen.mindfulnesslibrary.network.entity.UserTask
import com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.getColor

@Composable
fun TodayTaskItemProgress(itemData: UserTask) {
    // Fill is progress divided by target, times 100: 3 of 4 gives 75; null progress counts as 0,
    // and a null target divides by 1.
    CVProgressBar(
        progress = 100 * if (itemData.targetProgress == 0) {
            // A zero target yields 0 instead of dividing by zero.
            0.00f
        } else {
            (itemData.progress?.toFloat()
                ?: 0f) / (itemData.targetProgress?.toFloat() ?: 1f)
        },
        progressValue = "${itemData.progress ?: 0}/${itemData.targetProgress ?: 0} ${itemData.unit ?: ""}",
        label = CVProgressBar.Label.BOTTOM,
        radius = CVProgressBar.Radius.ROUNDED,
        progressColor = getColor(itemData.challengeType ?: 0)
    )
}
