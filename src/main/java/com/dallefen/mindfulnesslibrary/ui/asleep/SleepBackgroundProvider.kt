/*
 * Returns the sleep background drawable resource id, typed as Any.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import com.dallefen.mindfulnesslibrary.R

internal object SleepBackgroundProvider : () -> Any {
    override fun invoke() = R.drawable.sleep_bg
}
