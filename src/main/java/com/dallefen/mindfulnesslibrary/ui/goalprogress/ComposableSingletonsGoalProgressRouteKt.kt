/*
 * Holds three composable lambdas as static mutable fields, exposed directly through @JvmField.
 * Each draws one goal-progress piece with fixed arguments.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import androidx.compose.runtime.Composable
import com.dallefen.mindfulnesslibrary.design.MilestoneIndicatorStatus

internal object ComposableSingletonsGoalProgressRouteKt {
    @JvmField
    var lambda_1: @Composable () -> Unit = @Composable {
        // The empty trailing lambda hands BottomButton a block that does nothing.
        BottomButton {  }
    }

    @JvmField
    var lambda_2: @Composable () -> Unit = @Composable {
        // The second argument is passed by position after the named status.
        GoalProgressPastAndNowMilestone(
            status = MilestoneIndicatorStatus.Status.Past,
            1,
        )
    }

    @JvmField
    var lambda_3: @Composable () -> Unit = @Composable {
        GoalProgressOverview(
            complete = 1,
            total = 2,
            pointsEarned = "",
            percentage = "",
            points = "",
        )
    }
}
