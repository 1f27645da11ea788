/*
 * Renders one row of the sleep report list as a composable. For a given index it hands
 * ReportColumnItem the matching SleepReportBean, the recommend data from a successful
 * ASleepReportUiState, the index itself, the shared description alert state and the size of
 * sleepReportStats.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.Explain
import com.dallefen.mindfulnesslibrary.network.entity.SleepReportBean
import com.dallefen.mindfulnesslibrary.uistate.ASleepReportUiState

internal class SleepReportScreenItemContent(
                        private val items: List<SleepReportBean>,
                        private val state: ASleepReportUiState,
                        private val desAlertState: AghBottomColumState<Explain>,
                    ) {
                        @Composable
                operator fun invoke(scope: LazyItemScope,index: Int) {
                            // state must be ASleepReportUiState.Success and index must fall within
                            // items, or the cast or lookup throws. When built by
                            // SleepReportScreenLazyContent, items is that same sleepReportStats
                            // list, so the last argument equals items.size.
                            ReportColumnItem(
                                items[index],
                                (state as ASleepReportUiState.Success).data.recommend,
                                index,
                                desAlertState,
                                (state as ASleepReportUiState.Success).data.sleepReportStats.size,
                            )
                        }
                    }
