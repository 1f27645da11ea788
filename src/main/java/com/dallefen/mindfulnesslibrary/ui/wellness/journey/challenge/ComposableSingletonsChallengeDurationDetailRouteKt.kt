/*
 * Defines a composable lambda that fills the available space with a Box and renders
 * ChallengeDurationDetailScreen from sample data built inline. It sets the challenge's countdown,
 * start and end times and points per task. It then builds two lists of four task beans each,
 * attaches them to the data object, and hands that object to the screen with empty callbacks. Each
 * run of the lambda builds a fresh data object, so no state is shared between runs.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationDetailsData
import com.dallefen.mindfulnesslibrary.network.entity.CompletedTasksBean
import com.dallefen.mindfulnesslibrary.network.entity.OnGoingTasksBean

object `ComposableSingletons$ChallengeDurationDetailRouteKt` {
  /** @suppress */
  internal val lambda_1: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize()) {
            val data = ChallengeDurationDetailsData()
            data.countDown = 50000
            data.startTime = "2024-11-26T20:42:00"
            data.endTime = "2024-11-26T20:50:00"
            data.pointPerTask = 20

            val onGoingTasks: MutableList<OnGoingTasksBean> = ArrayList()
            // The range 0..3 is inclusive, so four ongoing tasks are made, with taskType taking
            // each value 0, 1, 2 and 3 once.
            for (i in 0..3) {
                val ongoingTask = OnGoingTasksBean()
                ongoingTask.code = "string"
                ongoingTask.description = "string"
                ongoingTask.eventCode = "string"
                ongoingTask.icon = "string"
                ongoingTask.name = "string"
                // Each ongoing task reports progress 5 against targetProgress 10, so all four sit
                // below their target.
                ongoingTask.progress = 5
                ongoingTask.status = 0
                ongoingTask.targetProgress = 10
                ongoingTask.taskType = i
                ongoingTask.unit = "string"
                ongoingTask.userInput = "string"
                onGoingTasks.add(ongoingTask)
            }
            // Set onGoingTasks in data
            data.onGoingTasks = onGoingTasks


            val completedTasks: MutableList<CompletedTasksBean> = ArrayList()
            // This loop follows the ongoing-task loop and again makes four items with taskType 0
            // to 3, but here progress and targetProgress are both 0.
            for (i in 0..3) {
                val completedTask = CompletedTasksBean()
                completedTask.code = "string"
                completedTask.description = "string"
                completedTask.eventCode = "string"
                completedTask.icon = "string"
                completedTask.name = "string"
                completedTask.progress = 0
                completedTask.status = 0
                completedTask.targetProgress = 0
                completedTask.taskType = i
                completedTask.unit = "string"
                completedTask.userInput = "string"
                completedTasks.add(completedTask)
            }
            data.completedTasks = completedTasks

            // The first argument is passed as null, and both click callbacks are empty, so taps on
            // back and end challenge do nothing here.
            ChallengeDurationDetailScreen(null,
                challengeDetailsData = data,
                onClickNavigateBack = {},
                onClickEndChallenge = {})
        }
    }
}
