package com.alvilin.eBenefit.adapter.base

import android.view.View

/**
 * Row binder that is given the item view and its adapter position.
 */
typealias ItemViewBinder = (view: View, position: Int) -> Unit

/**
 * A recycler adapter which binds views through [bindHolder] and reports item clicks through [itemClick].
 *
 * @param items is the list of items to display
 * @param layoutResId is the id of the layout file
 * @param bindHolder is the lambda with View and Int as arguments.
 * It binds the item view at the given position in the list
 * @param itemClick is the lambda with the clicked item and its position as arguments
 * (it is triggered from [onItemClick] of the [BaseAdapter]).
 */
class RecyclerAdapter<ITEM> internal constructor(
    items: List<ITEM>,
    layoutResId: Int,
    private val bindHolder: ItemViewBinder,
    private var itemClick: (ITEM, Int) -> Unit = { _, _ -> }
) :
    BaseAdapter<ITEM>(items as ArrayList<ITEM>, layoutResId) {

    // Replaces bind entirely, so bindHolder must look up the item by position itself.
    override fun onBindViewHolder(holder: Holder, position: Int) =
        bindHolder.invoke(holder.itemView, position)

    // BaseAdapter has already filtered out NO_POSITION, so the index is in range.
    override fun onItemClick(itemView: View, position: Int) {
        itemClick.invoke(itemList[position], position)
    }
}
