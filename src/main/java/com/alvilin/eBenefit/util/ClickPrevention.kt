/*
 * Disables the clicked view for two seconds after each click, so repeat taps in that window are
 * ignored.
 */
package com.alvilin.eBenefit.util

import android.view.View

interface ClickPrevention : View.OnClickListener {
    override fun onClick(v: View?) {
        preventTwoClick(v)
    }
    fun preventTwoClick(view: View?) {
        view?.isEnabled = false
        view?.postDelayed({
            view.isEnabled = true
        }, 2000)
    }
}
