/*
 * Renders a full-screen, padded column, centred on both axes, that shows a task's journeyViewId as
 * a heading above a single button. Tapping the button calls the caller's onComplete callback
 * directly, so moving on to another task is left entirely to the caller.
 */
package com.dallefen.mindfulnesslibrary.startup_tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun TaskScreen(task: Task, onComplete: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The heading shows journeyViewId rather than id, so two tasks with the same view id look
        // identical here.
        Text(text = task.journeyViewId, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(16.dp))
        Button(onClick = onComplete) { Text("Complete Task") }
    }
}
