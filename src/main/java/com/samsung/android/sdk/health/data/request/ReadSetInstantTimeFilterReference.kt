/*
 * Binds a ReadDataRequest.DualTimeBuilder into a one-argument function that applies an
 * InstantTimeFilter through setInstantTimeFilter.
 */
package com.samsung.android.sdk.health.data.request

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Passes arity 1, the bound receiver, the owning class, the method name and its JVM signature to
 * FunctionReferenceImpl, which uses them to describe the referenced method.
 */
class ReadSetInstantTimeFilterReference(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    ReadDataRequest.DualTimeBuilder::class.java,
    "setInstantTimeFilter",
    "setInstantTimeFilter(Lcom/samsung/android/sdk/health/data/request/InstantTimeFilter;)Lcom/samsung/android/sdk/health/data/request/ReadDataRequest\$DualTimeBuilder;",
    Descriptor,
), Function1<InstantTimeFilter, Any?> {

    override fun invoke(p1: InstantTimeFilter): ReadDataRequest.DualTimeBuilder<*> = (receiver as ReadDataRequest.DualTimeBuilder<*>).setInstantTimeFilter(p1)

    companion object {
        private const val Descriptor: Int = 0
    }
}
