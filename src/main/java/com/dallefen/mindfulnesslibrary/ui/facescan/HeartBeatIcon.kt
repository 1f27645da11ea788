/*
 * Supplies the drawable resource id for the heart beat icon.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import com.dallefen.mindfulnesslibrary.R

object HeartBeatIcon : () -> Int {
    override fun invoke(): Int {
        return R.drawable.heart_beat
    }
}
