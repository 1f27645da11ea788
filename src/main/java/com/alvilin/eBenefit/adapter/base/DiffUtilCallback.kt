/*
 * Tells DiffUtil how an old and a new item list differ, comparing items with equals.
 */
package com.alvilin.eBenefit.adapter.base

import androidx.recyclerview.widget.DiffUtil

/** Compares an adapter's current items with new ones by equality, for BaseAdapter.update. */
class DiffUtilCallback<ITEM>(
    private val oldItems: List<ITEM>,
    private val newItems: List<ITEM>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * Identity and content use the same equals test. An item whose fields changed therefore counts
     * as a removal plus an insertion, not as a change.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
