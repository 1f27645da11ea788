/*
 * Describes one hydration benefit as text plus a drawable resource icon.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration

import androidx.annotation.DrawableRes

internal data class HydrationBenefitItem(
    val title: String,
    val description: String,
    @param:DrawableRes val iconRes: Int,
)
