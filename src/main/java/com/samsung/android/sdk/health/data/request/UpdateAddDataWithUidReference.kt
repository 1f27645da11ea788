/*
 * Exposes addDataWithUid of a bound UpdateRequest.BasicBuilder as a Function2, so invoking it with
 * a uid string and a DataPoint adds that point.
 */
package com.samsung.android.sdk.health.data.request

import com.samsung.android.sdk.health.data.data.DataPoint
import kotlin.jvm.internal.FunctionReferenceImpl

class UpdateAddDataWithUidReference(
    receiver: Any?,
) : FunctionReferenceImpl(
    2,
    receiver,
    UpdateRequest.BasicBuilder::class.java,
    "addDataWithUid",
    "addDataWithUid(Ljava/lang/String;Lcom/samsung/android/sdk/health/data/data/DataPoint;)Lcom/samsung/android/sdk/health/data/request/UpdateRequest\$BasicBuilder;",
    Descriptor,
), Function2<String, DataPoint, Any?> {

    /**
     * It has the same shape as the client-id reference but calls addDataWithUid, so the string is
     * interpreted by that method rather than by this wrapper.
     */
    override fun invoke(p1: String, p2: DataPoint): UpdateRequest.BasicBuilder = (receiver as UpdateRequest.BasicBuilder).addDataWithUid(p1, p2)

    companion object {
        private const val Descriptor: Int = 0
    }
}
