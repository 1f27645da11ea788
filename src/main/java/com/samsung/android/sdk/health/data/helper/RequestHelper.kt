/*
 * Provides suspending extension functions on HealthDataStore that build a request through a
 * caller-supplied lambda and pass it to the matching store call. Each one takes its starting
 * builder from the operation or data type, runs the lambda with that builder as receiver, calls
 * build() and returns the store's DataResponse.
 */
package com.samsung.android.sdk.health.data.helper

import com.samsung.android.sdk.health.data.HealthDataStore
import com.samsung.android.sdk.health.data.data.AggregateOperation
import com.samsung.android.sdk.health.data.data.AggregatedData
import com.samsung.android.sdk.health.data.data.Change
import com.samsung.android.sdk.health.data.data.DataPoint
import com.samsung.android.sdk.health.data.request.AggregateRequest
import com.samsung.android.sdk.health.data.request.ChangedDataRequest
import com.samsung.android.sdk.health.data.request.DataType
import com.samsung.android.sdk.health.data.request.ReadDataRequest
import com.samsung.android.sdk.health.data.response.DataResponse

suspend fun <T, S : AggregateRequest.Builder<T>> HealthDataStore.aggregate(
    aggregateOperation: AggregateOperation<T, S>,
    builder: suspend S.() -> S
): DataResponse<AggregatedData<T>> {
    // The builder returned by the lambda is the one that gets built, so the lambda should end by
    // returning the configured builder.
    val request = aggregateOperation.requestBuilder.builder().build()
    return aggregateData(request)
}

suspend fun <T : DataPoint> HealthDataStore.read(
    type: DataType.Readable<T>,
    builder: suspend ReadDataRequest.DualTimeBuilder<T>.() -> ReadDataRequest.DualTimeBuilder<T>
): DataResponse<T> {
    // As with aggregate, whatever builder the lambda returns is built and sent to readData.
    val request = type.readDataRequestBuilder.builder().build()
    return readData(request)
}

suspend fun <T : DataPoint> HealthDataStore.readChange(
    type: DataType.ChangeReadable<T>,
    builder: suspend ChangedDataRequest.BasicBuilder<T>.() -> ChangedDataRequest.BasicBuilder<T>
): DataResponse<Change<T>> {
    // The request is sent to readChanges, so the response holds Change entries rather than plain
    // data points.
    val request = type.changedDataRequestBuilder.builder().build()
    return readChanges(request)
}
