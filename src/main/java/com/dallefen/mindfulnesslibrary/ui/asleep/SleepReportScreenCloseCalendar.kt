/*
 * Function object that closes the calendar bottom column when invoked, by calling closeBoxState on
 * the held state.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import com.dallefen.cvdesign.designsystem.AghBottomColumState

import java.time.LocalDate

internal class SleepReportScreenCloseCalendar(
                private val calendarBottomColumState: AghBottomColumState<LocalDate>,
            ) : () -> Unit {
                override fun invoke() {
                    calendarBottomColumState.closeBoxState()
                }
            }
