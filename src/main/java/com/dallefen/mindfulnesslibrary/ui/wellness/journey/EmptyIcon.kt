package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import com.dallefen.mindfulnesslibrary.R

/**
 * 空状态图标
 */
val defaultEmptyIcon: () -> Any = { R.drawable.icon_wellness_empty }
