/*
 * Exposes one fixed drawable resource id through a no-argument function that returns an Int.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import com.dallefen.mindfulnesslibrary.R

internal object FaceScanHistoryEmptyIcon : () -> Int {
  override operator fun invoke(): Int = R.drawable.face_scan_empty
}
