package com.dallefen.cvdesign

object CVBanner {

    /**
     * Closed set of four positions; a `when` over it needs no else branch.
     */
    sealed class GraphicPosition {
        object Background : GraphicPosition()
        object Right : GraphicPosition()
        object Top : GraphicPosition()
        object Left : GraphicPosition()
    }
}
