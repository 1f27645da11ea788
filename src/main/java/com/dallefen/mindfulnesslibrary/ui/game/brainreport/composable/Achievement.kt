package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.ui.graphics.vector.ImageVector

// ── Models ───────────────────────────────────────────────────────
data class Achievement(val id: String, val value: String?, val title: String, val status: String, val icon: ImageVector)
