package com.dallefen.mindfulnesslibrary.ui.hubview.widget

/**
 * Symptom checker widget types.
 */
object SymptomCheckerType {
    /**
     * Plain Int codes. The two values must stay distinct.
     */
    const val QUICK_START = 1
    const val RECENT_RESULT = 2
}
