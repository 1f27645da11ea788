/*
 * A parameterless action whose invocation has no effect at all.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

private object EmptyRouteAction : () -> Unit {

    override fun invoke() {}
}
