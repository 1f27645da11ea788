/*
 * Applies a loaded per-date result when invoked. It stores the date list from a successful
 * SleepReportDateUiState into allReportByDate, then asks the calendar bottom column state to
 * change its box to the day held in currentDay.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.runtime.MutableState

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.uistate.SleepReportDateUiState

import java.time.LocalDate

internal class SleepReportScreenByDate(
                    private val stateByDate: SleepReportDateUiState,
                    private val calendarBottomColumState: AghBottomColumState<LocalDate>,
                    private val allReportByDate: MutableState<List<String>>,
                    private val currentDay: MutableState<LocalDate>,
                ) {
                    suspend operator fun invoke() {
                        // If stateByDate is not Success, the cast throws before either state is
                        // touched.
                        allReportByDate.value =
                            (stateByDate as SleepReportDateUiState.Success).data.data
                        // Runs only after the list is stored, and uses whatever currentDay holds
                        // at that moment.
                        calendarBottomColumState.changeBoxState(currentDay.value)
                    }
                }
