/*
 * Supplies fixed sample content for the brain report screens as three top-level lists: four
 * achievements, four categories and four recommendations. The lists are built once, when the
 * file's class is first loaded, so every reader shares the same instances. Achievements use the
 * status strings "completed" or "locked", and only the two streak entries set the nullable value.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.Color

// ── Demo Data ─────────────────────────────────────────────────────
val ACHIEVEMENTS = listOf(
    Achievement("1", "3", "3-Day Streak", "completed", Icons.Default.CheckCircle),
    Achievement("2", null, "Attention Expert", "completed", Icons.Default.Star),
    Achievement("3", null, "Reaction Master", "locked", Icons.Default.Star),
    Achievement("4", "7", "7-Day Streak", "locked", Icons.Default.Lock),
)

/**
 * Each category takes a colorFrom/colorTo pair of opaque ARGB colors. Progress is written on a
 * 0–100 scale (80f for Attention), not 0–1, and every entry uses xpToNext 381. The game lists hold
 * five, two, one and one entries, with ids g1 to g9 unique across all categories.
 */
val CATEGORIES = listOf(
    CategoryData(
        id = "attention", label = "Attention",
        level = 824, xpToNext = 381, progress = 80f, score = 88,
        colorFrom = Color(0xFFFDBA74), colorTo = Color(0xFFFB923C),
        games = listOf(
            GameStat("g1", "Game Name", 16, 3200, null),
            GameStat("g2", "Game Name", 16, 3200, null),
            GameStat("g3", "Game Name", 16, 3200, null),
            GameStat("g4", "Game Name", 16, 3200, null),
            GameStat("g5", "Game Name", 16, 3200, null),
        )
    ),
    CategoryData(
        id = "memory", label = "Memory",
        level = 24, xpToNext = 381, progress = 60f, score = 68,
        colorFrom = Color(0xFF67E8F9), colorTo = Color(0xFF22D3EE),
        games = listOf(
            GameStat("g6", "Memory Game 1", 10, 1200, null),
            GameStat("g7", "Memory Game 2", 5, 800, null),
        )
    ),
    CategoryData(
        id = "reaction", label = "Reaction",
        level = 7, xpToNext = 381, progress = 70f, score = 78,
        colorFrom = Color(0xFFFCA5A5), colorTo = Color(0xFFF87171),
        games = listOf(
            GameStat("g8", "Reaction Game 1", 20, 4500, null),
        )
    ),
    CategoryData(
        id = "reasoning", label = "Reasoning",
        level = 2, xpToNext = 381, progress = 40f, score = 40,
        colorFrom = Color(0xFF86EFAC), colorTo = Color(0xFF4ADE80),
        games = listOf(
            GameStat("g9", "Reasoning Game 1", 8, 2100, null),
        )
    ),
)

/**
 * Ids "1" to "4" repeat the ids in ACHIEVEMENTS, so an id is unique only inside its own list.
 * Three of the four entries share the action label "Start Training".
 */
val RECOMMENDATIONS = listOf(
    Recommendation("1", "Focus on Logic Puzzles", "Increase logical reasoning training to 3 times/week to improve problem-solving skills.", "Start Training", Icons.Default.Lightbulb),
    Recommendation("2", "Consistent Schedule", "Maintain your morning training routine for best brain performance.", "View Games", Icons.Default.Schedule),
    Recommendation("3", "Memory Sequence Training", "Try advanced memory exercises to challenge your working memory capacity.", "Start Training", Icons.Default.Shuffle),
    Recommendation("4", "Combine with Physical Activity", "Adding 20 minutes of exercise before brain training can boost brain performance by up to 15%.", "Start Training", Icons.Default.FitnessCenter),
)
