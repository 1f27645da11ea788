/*
 * Binds setPageToken of a DualTimeBuilder as a function of one nullable String, forwarding the
 * token on invoke and returning the builder.
 */
package com.samsung.android.sdk.health.data.request

import kotlin.jvm.internal.FunctionReferenceImpl

class ReadSetPageTokenReference(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    ReadDataRequest.DualTimeBuilder::class.java,
    "setPageToken",
    "setPageToken(Ljava/lang/String;)Lcom/samsung/android/sdk/health/data/request/ReadDataRequest\$DualTimeBuilder;",
    Descriptor,
), Function1<String?, Any?> {

    /**
     * A null token is passed straight to setPageToken, and this wrapper neither checks nor alters
     * it.
     */
    override fun invoke(p1: String?): ReadDataRequest.DualTimeBuilder<*> = (receiver as ReadDataRequest.DualTimeBuilder<*>).setPageToken(p1)

    companion object {
        private const val Descriptor: Int = 0
    }
}
