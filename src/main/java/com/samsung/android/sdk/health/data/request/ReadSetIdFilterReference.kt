/*
 * Turns a ReadDataRequest.DualTimeBuilder into a function of one IdFilter, forwarding each invoke
 * to setIdFilter and handing back the builder for further chaining.
 */
package com.samsung.android.sdk.health.data.request

import kotlin.jvm.internal.FunctionReferenceImpl

class ReadSetIdFilterReference(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    ReadDataRequest.DualTimeBuilder::class.java,
    "setIdFilter",
    "setIdFilter(Lcom/samsung/android/sdk/health/data/request/IdFilter;)Lcom/samsung/android/sdk/health/data/request/ReadDataRequest\$DualTimeBuilder;",
    Descriptor,
), Function1<IdFilter, Any?> {

    /**
     * The stored receiver is cast on every call, so a receiver that is not a DualTimeBuilder fails
     * here.
     */
    override fun invoke(p1: IdFilter): ReadDataRequest.DualTimeBuilder<*> = (receiver as ReadDataRequest.DualTimeBuilder<*>).setIdFilter(p1)

    companion object {
        private const val Descriptor: Int = 0
    }
}
