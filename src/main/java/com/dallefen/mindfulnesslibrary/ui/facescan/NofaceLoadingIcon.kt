/*
 * Supplies the drawable resource id for the no-face loading icon.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import com.dallefen.mindfulnesslibrary.R

object NofaceLoadingIcon : () -> Int {
    override fun invoke(): Int {
        return R.drawable.noface_loading
    }
}
