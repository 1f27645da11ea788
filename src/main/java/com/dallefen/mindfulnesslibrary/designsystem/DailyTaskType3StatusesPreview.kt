/*
 * Stacks DailyTaskType3 samples on a gray full-screen column for visual checking. There are three
 * groups separated by 20 dp spacers. The first group passes only pillar, content and status, so
 * pillarColor takes whatever default DailyTaskType3 declares. The second group sets pillarColor to
 * the theme's textColorTextSuccessAlt. The last row leaves pillar out. In the first two groups,
 * status runs Ongoing, Incomplete, Completed.
 */
package com.dallefen.mindfulnesslibrary.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme

object DailyTaskType3StatusesPreview {
    // Shows every DailyTaskType3 status with the default tint, a custom tint, and without a title
    @Composable
    operator fun invoke() {
        // Arrangement.Top with Start alignment packs the rows from the top-left with no gap
        // between them, so the only spacing comes from the explicit Spacers.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every call uses the same content text, and every call that passes a pillar uses the
            // same one. Rows therefore differ only in status, tint and whether a pillar is given.
            DailyTaskType3(
                pillar = "Mindfulness",
                content = "Risus nec feugiat in fermentum posuere urna nec tincidunt praesent. ",
                status = DailyTaskType3.Status.Ongoing
            )
            DailyTaskType3(
                pillar = "Mindfulness",
                content = "Risus nec feugiat in fermentum posuere urna nec tincidunt praesent. ",
                status = DailyTaskType3.Status.Incomplete
            )
            DailyTaskType3(
                pillar = "Mindfulness",
                content = "Risus nec feugiat in fermentum posuere urna nec tincidunt praesent. ",
                status = DailyTaskType3.Status.Completed
            )
            // Gap marking the end of the default-tint group.
            Spacer(modifier = Modifier.height(20.dp))
            // This call repeats the first group's arguments plus pillarColor, so placing it beside
            // the first group isolates the effect of the tint.
            DailyTaskType3(
                pillar = "Mindfulness",
                content = "Risus nec feugiat in fermentum posuere urna nec tincidunt praesent. ",
                pillarColor = CommonTheme.color.textColorTextSuccessAlt,
                status = DailyTaskType3.Status.Ongoing
            )
            DailyTaskType3(
                pillar = "Mindfulness",
                content = "Risus nec feugiat in fermentum posuere urna nec tincidunt praesent. ",
                pillarColor = CommonTheme.color.textColorTextSuccessAlt,
                status = DailyTaskType3.Status.Incomplete
            )
            DailyTaskType3(
                pillar = "Mindfulness",
                content = "Risus nec feugiat in fermentum posuere urna nec tincidunt praesent. ",
                pillarColor = CommonTheme.color.textColorTextSuccessAlt,
                status = DailyTaskType3.Status.Completed
            )
            // Gap before the single row without a pillar.
            Spacer(modifier = Modifier.height(20.dp))
            // The pillar argument is left out here, which compiles only because DailyTaskType3
            // gives that parameter a default.
            DailyTaskType3(
                content = "Risus nec feugiat in fermentum posuere urna nec tincidunt praesent. ",
                pillarColor = CommonTheme.color.textColorTextSuccessAlt,
                status = DailyTaskType3.Status.Completed
            )
        }
    }
}
