package com.dallefen.mindfulnesslibrary.ui.game.brainreport

/**
 * UI-модель для баланса тренировок в отчете по мозгу.
 */
data class TrainingBalanceUiModel(
    val attentionPercent: Int = 0,
    val memoryPercent: Int = 0,
    val reactionPercent: Int = 0,
    val reasoningPercent: Int = 0,
    val maxFrequencyName: String = "",
    val minFrequencyName: String = "",
)
