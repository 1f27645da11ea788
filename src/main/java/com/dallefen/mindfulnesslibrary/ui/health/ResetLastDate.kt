/*
 * Each call replaces lastDate with a default-constructed DailyInfo.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import com.dallefen.mindfulnesslibrary.network.entity.DailyInfo

private val resetLastDate: () -> Unit = { lastDate = DailyInfo() }
