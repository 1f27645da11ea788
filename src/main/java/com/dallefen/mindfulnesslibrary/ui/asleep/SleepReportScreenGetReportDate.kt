/*
 * Adapts the getReportDate callback into a no-argument function object that just calls it.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

internal class SleepReportScreenGetReportDate(
                    private val getReportDate: () -> Unit,
                ) : () -> Unit {
                    override fun invoke() {
                        getReportDate()
                    }
                }
