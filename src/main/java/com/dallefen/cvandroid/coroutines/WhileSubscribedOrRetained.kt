package com.dallefen.cvandroid.coroutines

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

/**
 * Starts sharing on the first subscriber and keeps the upstream alive for a short while after the
 * last one leaves, so a configuration change (the UI unsubscribing and resubscribing at once) does
 * not restart the upstream work.
 */
object WhileSubscribedOrRetained : SharingStarted {
    private const val RETAIN_MILLIS = 5_000L

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
        subscriptionCount
            .transformLatest { count ->
                if (count > 0) {
                    emit(SharingCommand.START)
                } else {
                    delay(RETAIN_MILLIS)
                    emit(SharingCommand.STOP)
                }
            }
            .distinctUntilChanged()

    override fun toString(): String = "WhileSubscribedOrRetained"
}
