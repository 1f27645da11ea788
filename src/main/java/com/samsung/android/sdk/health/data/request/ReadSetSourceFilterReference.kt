/*
 * Turns a bound ReadDataRequest.DualTimeBuilder into a Function1 over ReadSourceFilter, so
 * invoking it calls setSourceFilter and yields the builder.
 */
package com.samsung.android.sdk.health.data.request

import kotlin.jvm.internal.FunctionReferenceImpl

class ReadSetSourceFilterReference(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    ReadDataRequest.DualTimeBuilder::class.java,
    "setSourceFilter",
    "setSourceFilter(Lcom/samsung/android/sdk/health/data/request/ReadSourceFilter;)Lcom/samsung/android/sdk/health/data/request/ReadDataRequest\$DualTimeBuilder;",
    Descriptor,
), Function1<ReadSourceFilter, Any?> {

    /**
     * The return type narrows Function1's Any? to the builder, and a receiver of another type
     * makes the cast throw.
     */
    override fun invoke(p1: ReadSourceFilter): ReadDataRequest.DualTimeBuilder<*> = (receiver as ReadDataRequest.DualTimeBuilder<*>).setSourceFilter(p1)

    companion object {
        private const val Descriptor: Int = 0
    }
}
