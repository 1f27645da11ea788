package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.ui.graphics.Color

// Fixed colours shared by the report charts (grid lines, tooltip shadow) and the game report's
// score / accuracy series and their legend.
val colorGridLine = Color(0xFFE6E8EC)
val colorTooltipShadow = Color(0x33000000)
val colorScoreBlue = Color(0xFF2F80ED)
val colorAccuracyGrey = Color(0xFFA0A7B4)
