/*
 * Copies the date list out of a successful SleepReportDateUiState into the shared allReportDate
 * state when invoked. Being a suspend operator, it runs from a coroutine.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState

internal class SleepReportScreenAllDates(
                private val stateAllDate: SleepReportDateUiState,
                private val allReportDate: MutableState<List<String>>,
            ) {
                suspend operator fun invoke() {
                    // Requires stateAllDate to be Success; any other state throws at this cast,
                    // leaving allReportDate unchanged.
                    allReportDate.value = (stateAllDate as SleepReportDateUiState.Success).data.data
                }
            }
