/*
 * Mutable holder for a fade animation's recompose scope and item list; current starts as a unique
 * object that equals no other value.
 */
package com.dallefen.cvdesign

import androidx.compose.runtime.RecomposeScope

internal class FadeInFadeOutState<T> {
    var scope: RecomposeScope? = null

    var current: Any? = Any()

    var items: List<FadeInFadeOutAnimationItem<T>> = mutableListOf()
}
