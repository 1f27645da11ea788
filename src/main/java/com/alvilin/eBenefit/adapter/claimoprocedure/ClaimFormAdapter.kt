/*
 * Shows claim forms by name, inflating each row through view binding and handing the tapped form
 * to an onClickListener.
 */
package com.alvilin.eBenefit.adapter.claimoprocedure

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alvilin.eBenefit.databinding.ItemFormListBinding
import com.alvilin.eBenefit.model.claimprocedure.ClaimFormModel

class ClaimFormAdapter(
    private val formList: MutableList<ClaimFormModel>,
    private val listener: onClickListener
) : RecyclerView.Adapter<ClaimFormAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemFormListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemFormListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = formList[position]
        // A null name is shown as empty text.
        holder.binding.tvFormName.text= item.name ?:""
        // The listener is set again on every bind, so it refers to the form now shown in that row.
        holder.itemView.setOnClickListener{
            listener.onItemClick(item)
        }
    }

    override fun getItemCount(): Int {
        return formList.size
    }

    interface onClickListener{
        fun onItemClick(value : ClaimFormModel)
    }

    fun updateData(data: List<ClaimFormModel>) {
        // formList is a val, so it is cleared and refilled in place. A full refresh follows
        // because no diff is computed.
        formList.clear()
        formList.addAll(data)
        notifyDataSetChanged()
    }

}
