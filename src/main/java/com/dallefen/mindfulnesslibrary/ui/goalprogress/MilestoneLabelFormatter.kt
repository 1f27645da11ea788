/*
 * Turns a pager index into a label from the toString of that index's milestone entry; an index out
 * of range throws.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.dallefen.mindfulnesslibrary.design.MilestoneIndicatorData

private class MilestoneLabelFormatter(
    private val dataList: SnapshotStateList<MilestoneIndicatorData>,
) : (Int) -> String {
    override fun invoke(index: Int): String = dataList[index].toString()
}
