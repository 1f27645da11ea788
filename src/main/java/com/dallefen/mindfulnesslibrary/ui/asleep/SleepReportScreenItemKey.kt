/*
 * Turns an (index, item) key function into an index-only key lookup: it fetches items[index] and
 * passes both to key, so an out-of-range index throws.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import com.dallefen.mindfulnesslibrary.network.entity.SleepReportBean

internal class SleepReportScreenItemKey(
                    private val key: (index: Int, SleepReportBean) -> Any,
                    private val items: List<SleepReportBean>,
                ) : (Int) -> Any {
                    override fun invoke(index: Int): Any {
                        return key(index, items[index])
                    }
                }
