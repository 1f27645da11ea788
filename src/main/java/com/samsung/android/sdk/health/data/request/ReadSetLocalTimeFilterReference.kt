/*
 * Adapts a DualTimeBuilder so a LocalTimeFilter can be applied by invoking a plain function, which
 * calls setLocalTimeFilter on the bound builder.
 */
package com.samsung.android.sdk.health.data.request

import kotlin.jvm.internal.FunctionReferenceImpl

class ReadSetLocalTimeFilterReference(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    ReadDataRequest.DualTimeBuilder::class.java,
    "setLocalTimeFilter",
    "setLocalTimeFilter(Lcom/samsung/android/sdk/health/data/request/LocalTimeFilter;)Lcom/samsung/android/sdk/health/data/request/ReadDataRequest\$DualTimeBuilder;",
    Descriptor,
), Function1<LocalTimeFilter, Any?> {

    /**
     * The builder is whatever receiver was given to the constructor, and it is cast anew on each
     * invoke.
     */
    override fun invoke(p1: LocalTimeFilter): ReadDataRequest.DualTimeBuilder<*> = (receiver as ReadDataRequest.DualTimeBuilder<*>).setLocalTimeFilter(p1)

    companion object {
        private const val Descriptor: Int = 0
    }
}
