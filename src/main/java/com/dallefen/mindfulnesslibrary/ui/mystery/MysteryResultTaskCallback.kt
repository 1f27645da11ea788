/*
 * Returns a task callback that replaces the stored result with one holding just the given task. It
 * does so only when the task is non-null and a result is loaded.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

import androidx.compose.runtime.State

import com.dallefen.mindfulnesslibrary.network.entity.UserTask
import com.dallefen.mindfulnesslibrary.ui.mystery.vm.MysteryViewModel
import com.dallefen.mindfulnesslibrary.uistate.MysteryResultUiState

import kotlin.collections.listOf

private fun MysteryResultTaskCallback(
  vm: MysteryViewModel,
  mysteryState: State<MysteryResultUiState>,
): (UserTask?) -> Unit = { task ->
  if (task != null) {
    // Null tasks and any state other than Success leave the data unchanged.
    when (val cur = mysteryState.value) {
      is MysteryResultUiState.Success -> {
        // The copy swaps the whole task list for a one-item list, and every other field keeps its
        // value.
        vm.setMysteryData(
          cur.data.copy(
            userTasks = listOf(task),
          )
        )
      }
      else -> Unit
    }
  }
}
