/*
 * Lets an Ordering be applied to a bound ReadDataRequest.DualTimeBuilder through a Function1, with
 * invoke forwarding to setOrdering.
 */
package com.samsung.android.sdk.health.data.request

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature string must match setOrdering's JVM descriptor, since it and the name identify the
 * method this reference stands for.
 */
class ReadSetOrderingReference(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    ReadDataRequest.DualTimeBuilder::class.java,
    "setOrdering",
    "setOrdering(Lcom/samsung/android/sdk/health/data/request/Ordering;)Lcom/samsung/android/sdk/health/data/request/ReadDataRequest\$DualTimeBuilder;",
    Descriptor,
), Function1<Ordering, Any?> {

    override fun invoke(p1: Ordering): ReadDataRequest.DualTimeBuilder<*> = (receiver as ReadDataRequest.DualTimeBuilder<*>).setOrdering(p1)

    companion object {
        private const val Descriptor: Int = 0
    }
}
