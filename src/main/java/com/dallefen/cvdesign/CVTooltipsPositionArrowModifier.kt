/*
 * Gives the same side padding as CVTooltipsArrowModifier: 6dp at end, start, top or bottom
 * according to the Arrow, matching where the arrow bitmap is drawn. Any other value leaves the
 * passed modifier unchanged.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CVTooltipsPositionArrowModifier(private val arrow: CVTooltips.Arrow) {
    @Composable
    operator fun invoke(
        composed: Modifier
    ): Modifier {
        return if (arrow == CVTooltips.Arrow.RIGHT) {
            composed.padding(end = 6.dp)
        } else if (arrow == CVTooltips.Arrow.LEFT) {
            composed.padding(start = 6.dp)
        } else if (arrow == CVTooltips.Arrow.TOP_CENTER) {
            composed.padding(top = 6.dp)
        } else if ((arrow == CVTooltips.Arrow.BOTTOM_CENTER) || (arrow == CVTooltips.Arrow.BOTTOM_LEFT) || (arrow == CVTooltips.Arrow.BOTTOM_RIGHT)) {
            composed.padding(bottom = 6.dp)
        } else composed
    }
}
