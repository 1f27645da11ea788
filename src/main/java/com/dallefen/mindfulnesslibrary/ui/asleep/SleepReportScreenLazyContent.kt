/*
 * Builds the lazy column body for the sleep report screen from a successful ASleepReportUiState.
 * When its sleepReportStats list has entries, one item is added per entry, and
 * SleepReportScreenItemContent draws each one. Otherwise a single EmptyStatePlaceholderItem is
 * shown.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.foundation.lazy.LazyListScope

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.Explain
import com.dallefen.mindfulnesslibrary.uistate.ASleepReportUiState

internal class SleepReportScreenLazyContent(
                    private val state: ASleepReportUiState,
                    private val desAlertState: AghBottomColumState<Explain>,
                ) : (LazyListScope) -> Unit {
                    override fun invoke(lazyColumn: LazyListScope) {
                        // state must be Success; any other state throws at this cast before
                        // anything is added to the list.
                        if ((state as ASleepReportUiState.Success).data.sleepReportStats.isNotEmpty()) {
                            val items = (state as ASleepReportUiState.Success).data.sleepReportStats
                            // With key set to null, rows are identified by position. The content
                            // type comes from SleepReportScreenContentType, which gives null for
                            // every row.
                            lazyColumn.items(
                                count = items.size,
                                key = null,
                                contentType = SleepReportScreenContentType(items)
                            ) {
                                // A fresh SleepReportScreenItemContent is created for each
                                // composed row, and it, the row index, selects the entry.
                                SleepReportScreenItemContent(items,state,desAlertState).invoke(this,it)
                            }
                        } else {
                            lazyColumn.item {
                                EmptyStatePlaceholderItem()
                            }
                        }
                    }
                }
