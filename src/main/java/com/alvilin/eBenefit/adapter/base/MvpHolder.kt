/*
 * A plain ViewHolder wrapping one row view, with no binding logic.
 */
package com.alvilin.eBenefit.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MvpHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
