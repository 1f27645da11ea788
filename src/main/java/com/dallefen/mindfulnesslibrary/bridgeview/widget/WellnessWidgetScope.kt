/*
 * Immutable description of where a wellness widget sits: its group, page type and optional theme
 * and pillar codes, defaulting to the Hub page with no pillar.
 */
package com.dallefen.mindfulnesslibrary.bridgeview.widget

data class WellnessWidgetScope(
    val groupId: String = "",
    val pageType: String = "Hub",
    val themeGroupCode: String? = null,
    val pillarCode: String? = null,
    val pillarViewCode: String? = null,
    val pillarViewName: String? = null
)
