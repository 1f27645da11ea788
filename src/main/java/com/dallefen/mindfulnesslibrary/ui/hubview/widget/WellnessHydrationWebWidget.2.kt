package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import android.content.Context
import android.net.Uri
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

// Status bar height converted to CSS pixels (dp); 0 when it cannot be determined.
private fun Context.statusBarHeightCssPx(): Int {
    // The dimension is looked up by name in the "android" package at runtime. getIdentifier
    // returns 0 when no such resource exists.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    // An id of 0 means the lookup failed, so 0 is returned and no pixel size is read.
    if (id <= 0) return 0
    val density = resources.displayMetrics.density
    // This guard prevents division by zero. 0f would give NaN or Infinity, and roundToInt throws
    // on NaN.
    if (density <= 0f) return 0
    // Pixels divided by density gives dp, which matches CSS px in a WebView. For example, 72 px at
    // density 3.0 gives 24, and 73 px gives 24.33, which rounds to 24.
    return (resources.getDimensionPixelSize(id) / density).roundToInt()
}

// Drops query and fragment so the URL can be logged without its parameters.
private fun String?.toLogSafeUrl(): String {
    // Null, empty and whitespace-only input all map to "", so Uri.parse is never handed null or a
    // blank string.
    if (isNullOrBlank()) return ""
    return Uri.parse(this).buildUpon()
        .clearQuery()
        .fragment(null)
        .build()
        .toString()
}

internal val HydrationWebWidgetPreviewHeight = 180.dp
private const val HydrationWebWidgetLogTag = "HydrationWebWidget"

/**
 * This raw string is not trimmed, so it keeps its leading newline and indentation. That whitespace
 * is harmless to JSON parsing. It uses the same success, code, message and data envelope as a
 * normal response. Each type's volume list ends with a "custom" entry whose value is 0.
 */
private const val HydrationTypesFallbackJson =
    """
{
  "success": true,
  "code": 200,
  "message": null,
  "data": [
    {
      "code": "water",
      "icon": "https://assets.example/icon/hydration/type/water.png",
      "displayed": true,
      "percent": 100,
      "volumes": [
        { "code": "cup", "icon": "https://assets.example/icon/hydration/volume/cup.png", "value": 125 },
        { "code": "glass", "icon": "https://assets.example/icon/hydration/volume/glass.png", "value": 250 },
        { "code": "mug", "icon": "https://assets.example/icon/hydration/volume/mug.png", "value": 350 },
        { "code": "bottle", "icon": "https://assets.example/icon/hydration/volume/bottle.png", "value": 500 },
        { "code": "large_bottle", "icon": "https://assets.example/icon/hydration/volume/large_bottle.png", "value": 750 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    },
    {
      "code": "tea",
      "icon": "https://assets.example/icon/hydration/type/tea.png",
      "displayed": true,
      "percent": 90,
      "volumes": [
        { "code": "cup", "icon": "https://assets.example/icon/hydration/volume/cup.png", "value": 125 },
        { "code": "glass", "icon": "https://assets.example/icon/hydration/volume/glass.png", "value": 250 },
        { "code": "mug", "icon": "https://assets.example/icon/hydration/volume/mug.png", "value": 350 },
        { "code": "bottle", "icon": "https://assets.example/icon/hydration/volume/bottle.png", "value": 500 },
        { "code": "large_bottle", "icon": "https://assets.example/icon/hydration/volume/large_bottle.png", "value": 750 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    },
    {
      "code": "sparkling_water",
      "icon": "https://assets.example/icon/hydration/type/sparkling_water.png",
      "displayed": true,
      "percent": 100,
      "volumes": [
        { "code": "can", "icon": "https://assets.example/icon/hydration/volume/can.png", "value": 330 },
        { "code": "bottle", "icon": "https://assets.example/icon/hydration/volume/bottle.png", "value": 500 },
        { "code": "xl_bottle", "icon": "https://assets.example/icon/hydration/volume/xl_bottle.png", "value": 1000 },
        { "code": "xxl_bottle", "icon": "https://assets.example/icon/hydration/volume/xxl_bottle.png", "value": 1250 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    },
    {
      "code": "coffee",
      "icon": "https://assets.example/icon/hydration/type/coffee.png",
      "displayed": true,
      "percent": 80,
      "volumes": [
        { "code": "small", "icon": "https://assets.example/icon/hydration/volume/small.png", "value": 150 },
        { "code": "medium", "icon": "https://assets.example/icon/hydration/volume/medium.png", "value": 250 },
        { "code": "large", "icon": "https://assets.example/icon/hydration/volume/large.png", "value": 350 },
        { "code": "xl", "icon": "https://assets.example/icon/hydration/volume/xl.png", "value": 450 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    },
    {
      "code": "juice",
      "icon": "https://assets.example/icon/hydration/type/juice.png",
      "displayed": true,
      "percent": 85,
      "volumes": [
        { "code": "cup", "icon": "https://assets.example/icon/hydration/volume/cup.png", "value": 125 },
        { "code": "glass", "icon": "https://assets.example/icon/hydration/volume/glass.png", "value": 250 },
        { "code": "mug", "icon": "https://assets.example/icon/hydration/volume/mug.png", "value": 350 },
        { "code": "bottle", "icon": "https://assets.example/icon/hydration/volume/bottle.png", "value": 500 },
        { "code": "large_bottle", "icon": "https://assets.example/icon/hydration/volume/large_bottle.png", "value": 750 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    },
    {
      "code": "bubble_tea",
      "icon": "https://assets.example/icon/hydration/type/bubble_tea.png",
      "displayed": true,
      "percent": 70,
      "volumes": [
        { "code": "regular", "icon": "https://assets.example/icon/hydration/volume/regular.png", "value": 350 },
        { "code": "bt_medium", "icon": "https://assets.example/icon/hydration/volume/bt_medium.png", "value": 500 },
        { "code": "bt_large", "icon": "https://assets.example/icon/hydration/volume/bt_large.png", "value": 700 },
        { "code": "jumbo", "icon": "https://assets.example/icon/hydration/volume/jumbo.png", "value": 1000 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    },
    {
      "code": "other",
      "icon": "https://assets.example/icon/hydration/type/other.png",
      "displayed": true,
      "percent": 100,
      "volumes": [
        { "code": "cup", "icon": "https://assets.example/icon/hydration/volume/cup.png", "value": 125 },
        { "code": "glass", "icon": "https://assets.example/icon/hydration/volume/glass.png", "value": 250 },
        { "code": "mug", "icon": "https://assets.example/icon/hydration/volume/mug.png", "value": 350 },
        { "code": "bottle", "icon": "https://assets.example/icon/hydration/volume/bottle.png", "value": 500 },
        { "code": "large_bottle", "icon": "https://assets.example/icon/hydration/volume/large_bottle.png", "value": 750 },
        { "code": "custom", "icon": "https://assets.example/icon/hydration/volume/custom.png", "value": 0 }
      ]
    }
  ]
}
"""
