/*
 * Shows each SpinnerData item's name in the spinner's selected view. The item list is kept both by
 * the base ArrayAdapter and in listSpinner, which getView reads by position. Only getView is
 * overridden, so the dropdown rows use ArrayAdapter's own view.
 */
package com.alvilin.eBenefit.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.model.spinner.SpinnerData

class SpinnerAdapter(context: Context, items: ArrayList<SpinnerData>) : ArrayAdapter<SpinnerData>(context, R.layout.spinner_dropdown_item_telemedicine, items) {

    internal var context : Context = context
    private val listSpinner: List<SpinnerData> = items
    private var inflater : LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var view = convertView

        if (view == null) {
            // Inflating with a null parent ignores the layout params of the XML root.
            view = inflater.inflate(R.layout.spinner_dropdown_item_telemedicine, null)
        }

        val holder = ViewHolder(view!!)
        view.tag = holder

        // The position must be below the list size, or this throws.
        val data = listSpinner[position]
        if (position == 0){
            holder.textspinner.setTextColor(this.context.resources.getColor(R.color.black))
        } else {
            holder.textspinner.setTextColor(this.context.resources.getColor(R.color.black))
        }
        holder.textspinner.text = data.name

        return view
    }

    inner class ViewHolder(view: View) {

        /**
         * The !! throws if the inflated layout has no view with id text1.
         */
        var textspinner: TextView = view.findViewById<TextView>(R.id.text1)!!

    }

}
