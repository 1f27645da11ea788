/*
 * Supplies the lazy list content type for each index: it reads items[index], which throws for an
 * out-of-range index, and returns null for every row.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import com.dallefen.mindfulnesslibrary.network.entity.SleepReportBean

internal class SleepReportScreenContentType(
                    private val items: List<SleepReportBean>,
                ) : (Int) -> Any? {
                    override fun invoke(index: Int): Any? {
                        items[index]
                        return null
                    }
                }
