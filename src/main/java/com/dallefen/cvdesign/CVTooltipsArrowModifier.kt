/*
 * Maps the tooltip's Arrow to 6dp of padding on one side, leaving room for the arrow drawn outside
 * the bubble. An arrow that matches none of the listed cases returns the modifier unchanged.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class CVTooltipsArrowModifier(private val arrow: CVTooltips.Arrow) {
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
