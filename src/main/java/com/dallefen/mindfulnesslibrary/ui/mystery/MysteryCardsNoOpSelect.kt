package com.dallefen.mindfulnesslibrary.ui.mystery

/**
 * Selection callback that ignores the URL it receives and does nothing.
 */
private val MysteryCardsNoOpSelect: (String) -> Unit = {}
