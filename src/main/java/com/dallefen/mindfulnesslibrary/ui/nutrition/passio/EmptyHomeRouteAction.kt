/*
 * Zero-argument callback that does nothing and returns Unit.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

private object EmptyHomeRouteAction : () -> Unit {
    override fun invoke() = Unit
}
