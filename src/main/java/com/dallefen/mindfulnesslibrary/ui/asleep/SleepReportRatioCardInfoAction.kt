/*
 * Wraps the onInfoClick lambda as a no-argument function object; invoking it simply forwards the
 * call.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

internal class SleepReportRatioCardInfoAction(
                            private val onInfoClick: () -> Unit,
                        ) : () -> Unit {
                            override fun invoke() {
                                onInfoClick()
                            }
                        }
