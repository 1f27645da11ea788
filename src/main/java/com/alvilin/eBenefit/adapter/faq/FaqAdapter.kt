/*
 * Lists FAQ entries, showing each entry's title in italic with its English title below it in
 * regular type, and passes the tapped entry to the onItemClick callback. The constructor's list is
 * held and changed in place by updateData and clearData, and each change is followed by a full
 * refresh.
 */
package com.alvilin.eBenefit.adapter.faq

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.model.faq.FaqModel
import android.view.View

class FaqAdapter(
    private val dataList: MutableList<FaqModel>,
    private val context: Context,
    private val onItemClick: (FaqModel) -> Unit
) : RecyclerView.Adapter<FaqAdapter.ViewHolder>() {

    private val TAG = "faq adapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_faq, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * A null argument leaves the list empty, which has the same effect as clearData.
     */
    fun updateData(dataFaq: List<FaqModel>?) {
        dataList.clear()
        dataFaq?.let { dataList.addAll(it) }
        notifyDataSetChanged()
    }

    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both fonts are looked up from resources each time a row is bound.
        val regularFont = ResourcesCompat.getFont(context, R.font.satoshi_regular)
        val italicFont = ResourcesCompat.getFont(context, R.font.satoshi_italic)

        holder.tvContent.text = dataList[position].title
        holder.tvContent?.typeface = italicFont
        holder.tvContentEn.text = dataList[position].title_en
        holder.tvContentEn?.typeface = regularFont
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvContent: TextView = itemView.findViewById(R.id.tvContent)
        val tvContentEn: TextView = itemView.findViewById(R.id.tvContentEn)

        init {
            // The listener is set once per holder and reads the position at click time. Clicks on
            // rows with NO_POSITION are ignored, so dataList is never indexed with -1.
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(dataList[position])
                }
            }
        }
    }
}
