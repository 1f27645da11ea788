/*
 * Wraps an InsertRequest.BasicBuilder as a one-argument function, so passing a DataPoint to invoke
 * adds it to that builder and returns the builder.
 */
package com.samsung.android.sdk.health.data.request

import com.samsung.android.sdk.health.data.data.DataPoint
import kotlin.jvm.internal.FunctionReferenceImpl

class InsertAddDataReference(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    InsertRequest.BasicBuilder::class.java,
    "addData",
    "addData(Lcom/samsung/android/sdk/health/data/data/DataPoint;)Lcom/samsung/android/sdk/health/data/request/InsertRequest\$BasicBuilder;",
    Descriptor,
), Function1<DataPoint, Any?> {

    /**
     * The receiver must be an InsertRequest.BasicBuilder, or the cast throws before addData runs.
     */
    override fun invoke(p1: DataPoint): InsertRequest.BasicBuilder = (receiver as InsertRequest.BasicBuilder).addData(p1)

    companion object {
        private const val Descriptor: Int = 0
    }
}
