package com.dallefen.mindfulnesslibrary.ui.hydration

/**
 * selectedIndex is fixed at construction, so recreate this when the selection changes.
 */
internal class BarSelectAction(
    private val onSelectBar: (Int?) -> Unit,
    private val selectedIndex: Int?,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Tapping the already selected bar clears the selection.
        onSelectBar(if (selectedIndex == index) null else index)
    }
}
