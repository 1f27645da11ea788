/*
 * Wraps a DualTimeBuilder so that calling invoke with an Int sets its page size via setPageSize
 * and returns the builder.
 */
package com.samsung.android.sdk.health.data.request

import kotlin.jvm.internal.FunctionReferenceImpl

class ReadSetPageSizeReference(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    ReadDataRequest.DualTimeBuilder::class.java,
    "setPageSize",
    "setPageSize(I)Lcom/samsung/android/sdk/health/data/request/ReadDataRequest\$DualTimeBuilder;",
    Descriptor,
), Function1<Int, Any?> {

    /**
     * No value is checked here, so an Int reaches setPageSize exactly as in a direct call.
     */
    override fun invoke(p1: Int): ReadDataRequest.DualTimeBuilder<*> = (receiver as ReadDataRequest.DualTimeBuilder<*>).setPageSize(p1)

    companion object {
        private const val Descriptor: Int = 0
    }
}
