/*
 * Supplies the drawable resource id for the completed face scan icon.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import com.dallefen.mindfulnesslibrary.R

object FaceScanCompleteIcon : () -> Int {
    override fun invoke(): Int {
        return R.drawable.face_scan_complete
    }
}
