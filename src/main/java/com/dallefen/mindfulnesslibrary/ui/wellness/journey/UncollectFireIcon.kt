/*
 * Supplies the uncollected fire drawable resource id as an untyped image model.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import com.dallefen.mindfulnesslibrary.R

val uncollectedFireIcon: () -> Any = { R.drawable.icon_milestone_uncollect_fire }
