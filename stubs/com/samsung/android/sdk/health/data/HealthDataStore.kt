// Stand-in for the Samsung Health Data SDK core (a proprietary AAR, not served) and the Samsung
// Health app it talks to (a host that cannot be had here). The store holds only the data points a
// caller inserts and computes reads and aggregates from them; permission requests are granted.
package com.samsung.android.sdk.health.data

import android.app.Activity
import android.content.Context
import com.samsung.android.sdk.health.data.data.AggregatedData
import com.samsung.android.sdk.health.data.data.Change
import com.samsung.android.sdk.health.data.data.ChangeType
import com.samsung.android.sdk.health.data.data.DataPoint
import com.samsung.android.sdk.health.data.data.HealthDataPoint
import com.samsung.android.sdk.health.data.permission.Permission
import com.samsung.android.sdk.health.data.request.AggregateRequest
import com.samsung.android.sdk.health.data.request.ChangedDataRequest
import com.samsung.android.sdk.health.data.request.InsertRequest
import com.samsung.android.sdk.health.data.request.ReadDataRequest
import com.samsung.android.sdk.health.data.response.DataResponse
import java.time.ZoneId

object HealthDataService {
    private var store: HealthDataStore? = null

    /** One store per process, as the health app keeps one data set per device. */
    @JvmStatic
    @Synchronized
    fun getStore(context: Context): HealthDataStore = store ?: HealthDataStore().also { store = it }
}

class HealthDataStore internal constructor() {
    private val points = mutableListOf<HealthDataPoint>()
    private val granted = mutableSetOf<Permission>()

    /** The health app's consent screen stands in as the user accepting every permission asked. */
    suspend fun requestPermissions(permissions: Set<Permission>, activity: Activity): Set<Permission> {
        synchronized(granted) {
            granted.addAll(permissions)
            return permissions.filterTo(mutableSetOf()) { it in granted }
        }
    }

    suspend fun getGrantedPermissions(permissions: Set<Permission>): Set<Permission> =
        synchronized(granted) { permissions.filterTo(mutableSetOf()) { it in granted } }

    suspend fun insertData(request: InsertRequest) {
        synchronized(points) {
            request.dataList.forEach { points.add((it as HealthDataPoint).withType(request.dataType)) }
        }
    }

    suspend fun <T : DataPoint> readData(request: ReadDataRequest<T>): DataResponse<T> =
        DataResponse(request.select(snapshot(), ZoneId.systemDefault()))

    suspend fun <T> aggregateData(request: AggregateRequest<T>): DataResponse<AggregatedData<T>> =
        DataResponse(request.compute(snapshot(), ZoneId.systemDefault()))

    @Suppress("UNCHECKED_CAST")
    suspend fun <T : DataPoint> readChanges(request: ChangedDataRequest<T>): DataResponse<Change<T>> =
        DataResponse(snapshot().filter { it.dataType?.name == request.dataType.name }
            .map { Change(ChangeType.UPSERT, it as T, null) })

    private fun snapshot(): List<HealthDataPoint> = synchronized(points) { points.toList() }
}
