/*
 * Suspending predicate that returns its Boolean unchanged, so only true passes.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

internal val identityPredicate: suspend (Boolean) -> Boolean = { it }
