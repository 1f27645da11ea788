/*
 * A suspend block that takes a coroutine scope and returns at once without doing anything.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import kotlinx.coroutines.CoroutineScope

class ProvidersLaunchedBlock : suspend(CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
