/*
 * Exposes setLimit on a bound DualTimeBuilder as a function taking an Int, so the limit is applied
 * by calling invoke.
 */
package com.samsung.android.sdk.health.data.request

import kotlin.jvm.internal.FunctionReferenceImpl

class ReadSetLimitReference(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    ReadDataRequest.DualTimeBuilder::class.java,
    "setLimit",
    "setLimit(I)Lcom/samsung/android/sdk/health/data/request/ReadDataRequest\$DualTimeBuilder;",
    Descriptor,
), Function1<Int, Any?> {

    /**
     * Narrows Function1's Any? result to the builder that setLimit returns, so callers can keep
     * chaining.
     */
    override fun invoke(p1: Int): ReadDataRequest.DualTimeBuilder<*> = (receiver as ReadDataRequest.DualTimeBuilder<*>).setLimit(p1)

    companion object {
        private const val Descriptor: Int = 0
    }
}
