package com.dallefen.mindfulnesslibrary.common

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Reports the current step, then moves to the step found by [resolveNextStep],
 * or calls [onComplete] when there is none.
 */
internal suspend fun coachMarkAdvance(
    onStepShown: (String) -> Unit,
    currentStrategy: CoachMarkStrategy,
    onComplete: () -> Unit,
    isTransitioning: MutableState<Boolean>,
    step: MutableIntState,
    maxStep: Int,
    strategy: SnapshotStateMap<Int, CoachMarkStrategy>,
    resolveNextStep: suspend (Int, SnapshotStateMap<Int, CoachMarkStrategy>, Int) -> Int?
) {
    // Reported before resolving, so the key belongs to the step being left.
    onStepShown.invoke(currentStrategy.key)
    // Stays true for as long as resolveNextStep suspends.
    isTransitioning.value = true
    val nextStep = resolveNextStep(maxStep, strategy, step.intValue)
    isTransitioning.value = false
    // Null means no further step. In that case step keeps its old value.
    if (nextStep == null) {
        onComplete.invoke()
    } else {
        step.intValue = nextStep
    }
}
