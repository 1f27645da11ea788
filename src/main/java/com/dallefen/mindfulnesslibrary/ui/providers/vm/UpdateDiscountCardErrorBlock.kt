/*
 * A two-argument suspend block that takes a collector and a Throwable; its body emits nothing and
 * does not rethrow.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateDiscountCardErrorBlock : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    // Errors are swallowed.
    override suspend fun invoke(collector: FlowCollector<Unit>, e: Throwable) {

    }

}
