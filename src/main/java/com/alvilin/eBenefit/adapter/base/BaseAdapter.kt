/*
 * A generic RecyclerView adapter that inflates one layout for every row, binds each row through an
 * overridable View extension and sends row clicks to an overridable hook. Counting and binding
 * both read itemList, so each change to it is followed by the matching notify call, as update,
 * add, remove and filterList each do.
 */
package com.alvilin.eBenefit.adapter.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.alvilin.eBenefit.util.inflate
import com.alvilin.eBenefit.util.onClick

/**
 * Subclasses draw rows by overriding View.bind. itemList is replaced by update and filterList and
 * changed in place by add and remove.
 */
abstract class BaseAdapter<ITEM>(
    protected var itemList: ArrayList<ITEM>,
    private val layoutResId: Int
) : RecyclerView.Adapter<BaseAdapter.Holder>() {

    override fun getItemCount(): Int = itemList.size

    protected open fun View.bind(item: ITEM, position: Int) = Unit

    protected open fun onItemClick(itemView: View, position: Int) = Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(parent.inflate(layoutResId))
        // The listener is attached once per holder at creation, so the position is read from the
        // holder at click time rather than captured, which keeps it correct after rows are
        // inserted or removed.
        holder.itemView.onClick {
            val position = holder.adapterPosition
            // NO_POSITION means the holder no longer maps to a row in the adapter, so such clicks
            // are dropped.
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(holder.itemView, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.bind(itemList[position], position)
    }

    fun update(items: List<ITEM>) {
        // The diff must be computed against the old itemList before it is replaced. The copy made
        // next keeps later add or remove calls from changing the caller's list.
        val result = calculateDiff(items)
        itemList = ArrayList(items)
        updateAdapterWithDiffResult(result)
    }

    private fun updateAdapterWithDiffResult(result: DiffUtil.DiffResult) {
        result.dispatchUpdatesTo(this)
    }

    private fun calculateDiff(newItems: List<ITEM>): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(DiffUtilCallback(itemList, newItems))
    }

    /**
     * Appends [item] to the end of the list
     */
    fun add(item: ITEM){
        itemList.add(item)
        // The new item sits at the last index: a list of 3 grows to 4 and index 3 is reported.
        notifyItemInserted(itemList.size - 1)
    }

    fun remove(position: Int) {
        itemList.removeAt(position)
        notifyItemRemoved(position)
    }

    fun filterList(filteredList: ArrayList<ITEM>) {
        itemList = filteredList
        notifyDataSetChanged()
    }

    protected open fun onViewRecycled(itemView: View) = Unit

    /**
     * This method is final, so subclasses hook in through the View overload, and the base
     * recycling always runs first.
     */
    final override fun onViewRecycled(holder: Holder) {
        super.onViewRecycled(holder)
        onViewRecycled(holder.itemView)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
