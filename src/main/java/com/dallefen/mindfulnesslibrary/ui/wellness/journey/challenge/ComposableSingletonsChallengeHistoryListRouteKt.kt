/*
 * Defines a composable lambda that stacks two ChallengeHistoryItem rows in a Column aligned to the
 * top and start. Each row gets its own ChallengeHistory built inline. All four callback parameters
 * receive empty lambdas, so interactions have no effect.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistory

object `ComposableSingletons$ChallengeHistoryListRouteKt` {
  /** @suppress */
  internal val lambda_1: @Composable () -> Unit = {
        Column(verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start) {
                // Both entries share every field except id, each with 3 of 7 tasks completed and
                // 100 points, so the two objects differ only in id.
                val data = ChallengeHistory(
                id = 1,  // Unique identifier
                name = "7-Days Energy Boost Challenge",
                description = "Join to develop a holistic set of habits for a healthy, active, and positive life.",
                imageUrl = "https://example.com/image.jpg",  // Optional image URL
                completedTasks = 3,
                tasksCount = 7,
                points = 100,  // Points associated with the challenge
                assignerId = "123"
            )
            val data2 = ChallengeHistory(
                id = 2,  // Unique identifier
                name = "7-Days Energy Boost Challenge",
                description = "Join to develop a holistic set of habits for a healthy, active, and positive life.",
                imageUrl = "https://example.com/image.jpg",  // Optional image URL
                completedTasks = 3,
                tasksCount = 7,
                points = 100,  // Points associated with the challenge
                assignerId = "123"
            )

            // The Column places children from the top in call order, so the item for data sits
            // above the item for data2.
            ChallengeHistoryItem(data,{},{}, {},{})
            ChallengeHistoryItem(data2,{},{}, {},{})
        }
    }
}
