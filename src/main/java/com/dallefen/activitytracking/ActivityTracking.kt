/*
 * Wraps Health Connect behind one singleton for a host app. init checks Google Play services and
 * the SDK status, then caches a single client that every later read, aggregate and permission
 * query depends on. The permission helpers rerun init themselves, while sync and getUploadData
 * throw IllegalAccessException when it never succeeded. getUploadData turns the last 24 hours of
 * raw steps, sleep, calorie and exercise records into Epoch rows and 15 local-day aggregates into
 * Daily rows, each type only when its read permission is granted. sync posts that payload through
 * collectService and records the sync time in Global.store.
 */
package com.dallefen.activitytracking

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.records.metadata.Device
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.aggregate.AggregationResultGroupedByPeriod
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Mass
import com.dallefen.activitytracking.activity.OnboardingActivity
import com.dallefen.activitytracking.entity.Daily
import com.dallefen.activitytracking.entity.Epoch
import com.dallefen.activitytracking.entity.ExerciseData
import com.dallefen.activitytracking.entity.ExerciseSessionData
import com.dallefen.activitytracking.entity.HeatDayRecordData
import com.dallefen.activitytracking.entity.SleepDayRecordData
import com.dallefen.activitytracking.entity.StepDayRecordData
import com.dallefen.activitytracking.entity.TotalCaloriesBurnedData
import com.dallefen.activitytracking.entity.UploadData
import com.dallefen.activitytracking.global.Constant
import com.dallefen.activitytracking.global.Global
import com.dallefen.activitytracking.log.Logger
import com.dallefen.activitytracking.network.CollectService
import com.dallefen.activitytracking.permission.OnPermissionCallback
import com.dallefen.activitytracking.permission.PermissionFragment
import com.dallefen.agh.utils.prefrence.SharedPreferencesStorage
import com.dallefen.util.findActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.suspendCancellableCoroutine
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.Period
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.coroutines.resume
import kotlin.reflect.KClass

/**
 * Formats with one decimal digit and a null Locale, which Formatter treats as no localization, so
 * the separator is always a dot: 123.456 becomes "123.5". The %f conversion accepts only
 * floating-point and BigDecimal values; an Int or Long argument throws
 * IllegalFormatConversionException.
 */
fun formatDecimal(value: Number): String {
    return String.format(null, "%.1f", value)
}

/**
 * Holds process-wide state, so the first successful init fixes the client for all later calls,
 * whichever Context is passed afterwards.
 */
object ActivityTracking {
    /**
     * Stays null until init reaches its available-SDK branch; every read and aggregate below uses
     * a safe call on it and yields null instead of failing when it is missing.
     */
    private var healthConnectClient: HealthConnectClient? = null
    /**
     * CollectServiceProvider is an object with an invoke operator, so this call builds the
     * Retrofit service on the first access to collectService and reuses it after that.
     */
    val collectService: CollectService by lazy {
        CollectServiceProvider()
    }

    /**
     * Intent action opened by healthConnectSetting.
     */
    const val HEALTH_CONNECT_SETTINGS_ACTION = "androidx.health.ACTION_HEALTH_CONNECT_SETTINGS"
    val RECORD_EXERCISE_PERMISSION = HealthPermission.getReadPermission(ExerciseSessionRecord::class)
    val RECORD_STEPS_PERMISSION = HealthPermission.getReadPermission(StepsRecord::class)
    val RECORD_TOTAL_CALORIES_BURNED_PERMISSION = HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class)
    val RECORD_SLEEP_SESSION_PERMISSION = HealthPermission.getReadPermission(SleepSessionRecord::class)


    private val allDataType: Set<KClass<out Record>> =
        setOf(
            ExerciseSessionRecord::class,
            StepsRecord::class,
            TotalCaloriesBurnedRecord::class,
            HeartRateRecord::class,
            SleepSessionRecord::class
        )
    /**
     * Read permission strings for all five record types above, including heart rate, which has no
     * constant of its own; the permission helpers use this as their default set.
     */
    val allReadPermission: Set<String> = allDataType.map { HealthPermission.getReadPermission(it) }.toSet()


    /**
     * sdk 初始化
     */
    fun init(context: Context, installToMarket: Boolean = false): Boolean {
        // The preference store is created once, even when the checks below fail, so setDebugModule
        // and the sync bookkeeping have a store after any init call.
        if (Global.store == null) Global.store = SharedPreferencesStorage(context)
        // Google Play services must report SUCCESS; any other status stops here, before the Health
        // Connect SDK status is queried.
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        if (availability != ConnectionResult.SUCCESS) {
            return false
        }
        val sdkStatus = HealthConnectClient.getSdkStatus(context)
        when (sdkStatus) {
            HealthConnectClient.SDK_UNAVAILABLE -> {
                Logger.d("Health Connect SDK is not available on this device")
                return false
            }

            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> {
                // Only requirePermission passes true; every other caller returns false here
                // without showing any UI.
                if(!installToMarket) return false
                try {
                    val uriString =
                        "market://details?id=com.google.android.apps.healthdata&url=healthconnect%3A%2F%2Fonboarding"
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setPackage("com.android.vending")
                        data = Uri.parse(uriString)
                        putExtra("overlay", true)
                        putExtra("callerId", context.packageName)
                    }
                    //判断手机中是否有Google Play
                    if (intent.resolveActivity(context.packageManager) != null) {
                        //如果有，我们再去判断Google Play中是否有Health Connect
                        ContextCompat.startActivity(
                            context,
                            intent,
                            null
                        )
                    } else {
                        //如果没有，提示
                        Logger.d("Google play must be installed")
                        Toast.makeText(
                            context,
                            "Google play must be installed",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                Logger.d("Health Connect must be installed or updated")

                // The update case returns false even after opening the store; a later init call
                // sees the new SDK status.
                return false

            }

            else -> {
                // Covers SDK_AVAILABLE and any other status. The client is created only once and
                // then reused, and an exception from getOrCreate reports failure without caching
                // anything.
                try {
                    if (healthConnectClient == null) {
                        healthConnectClient = HealthConnectClient.getOrCreate(context)
                    }
                    return true
                } catch (exceptions: Exception) {
                    Logger.d("Health Connect SDK init failed")
                    return false
                }
            }
        }
    }


    /**
     * 申请有权限
     */
    @SuppressLint("VisibleForTests")
    suspend fun requirePermission(
        context: Context, permissions: Set<String> = allReadPermission
    ): Boolean {
        // installToMarket is true here, so a device needing a Health Connect update is sent to the
        // store and this call returns false.
        if (!init(context, true)) {
            Logger.d("Sdk init failed")
            return false
        }
        // Fast path: when every requested permission is already granted, no activity or UI is
        // involved.
        if (hasAllPermissions(context, permissions)) return true
        // An activity is needed to host PermissionFragment; a context without one ends the request
        // with false.
        val activity = context.findActivity()
        if (activity == null) {
            Logger.d("Context is not contains activity")
            return false
        }
        // Suspends until PermissionFragment reports the granted set through the callback;
        // cancelling the calling coroutine cancels this wait.
        val grantedPermissions = suspendCancellableCoroutine<Set<String>> { coroutine ->
            PermissionFragment.beginRequest(
                activity,
                permissions.toMutableList() as ArrayList<String>,
                object : OnPermissionCallback {
                    override fun onResult(grantedPermissions: Set<String>) {
                        coroutine.resume(grantedPermissions)
                    }
                }
            )

        }
        // True when at least one requested permission was granted, not necessarily all. For
        // example, requesting steps and sleep and granting only sleep still returns true.
        return grantedPermissions.any { it in permissions }

    }

    /**
     * 权限全部有
     */
    suspend fun hasAllPermissions(context: Context, permissions: Set<String>): Boolean {
        // Runs init again on each call, with installToMarket left false, so this can also be the
        // first call into the SDK.
        if (!init(context)) {
            Logger.d("Sdk init failed")
            return false
        }

        return try {
            // getGrantedPermissions already narrows the result to the requested set, so
            // containsAll checks that nothing was left out; an empty request set therefore yields
            // true once init succeeds.
            getGrantedPermissions(context, permissions).containsAll(permissions)
        } catch (exceptions: RemoteException) {
            Logger.d("getGrantedPermissions failed")
            false
        }

    }

    /**
     * 是否有任一权限
     */
    suspend fun hasAnyPermissions(context: Context, permissions: Set<String> = allReadPermission): Boolean {
        // Exceptions thrown during init are caught and shown as a toast, and execution continues;
        // getGrantedPermissions below repeats init and returns an empty set when no client exists,
        // giving false.
        try {
            if (!init(context)) {
                Logger.d("Sdk init failed")
                return false
            }
        }catch (exe:Exception){
            exe.printStackTrace()
            Toast.makeText(context,"Google Check Fail: ${Unit}",Toast.LENGTH_LONG).show()
        }
        // Only a warning: the toast appears when no client exists, and the result still comes from
        // getGrantedPermissions.
        if (healthConnectClient?.permissionController == null) {
            Toast.makeText(context,"Google Check Fail:",Toast.LENGTH_LONG).show()
        }
        return try {
            // True if any requested permission is granted; with an empty request set it is always
            // false.
            getGrantedPermissions(context, permissions).isNotEmpty()
        }catch (exceptions:RemoteException) {
            Logger.d("getGrantedPermissions failed")
            false
        }
    }

    /**
     * 是否包含这个权限
     */
    suspend fun hasPermissions(context: Context, permission: String): Boolean {
        if (!init(context)) {
            Logger.d("Sdk init failed")
            return false
        }
        return try {
            // Asks for a one-element set, so the result is that permission's membership in the
            // granted set.
            getGrantedPermissions(context, setOf(permission)).contains(permission)
        } catch (exceptions: RemoteException) {
            Logger.d("getGrantedPermissions failed")
            false
        }


    }

    /**
     * 获取已经授权的权限
     */
    suspend fun getGrantedPermissions(
        context: Context, permissions: Set<String> = allReadPermission
    ): Set<String> {
        // Every failure path returns an empty set, so callers cannot tell "nothing granted" apart
        // from "Health Connect not ready".
        if (!init(context)) {
            Logger.d("Sdk init failed")
            return emptySet()
        }
        val controller = healthConnectClient?.permissionController ?: return emptySet()

        return try {
            // The controller returns every permission granted to the app, and the filter keeps
            // only those in permissions. With granted {steps, sleep, heart rate}, the default
            // request gives all three, while a request of {steps} gives {steps}.
            controller.getGrantedPermissions()
                .filterTo(mutableSetOf()) { permissions.contains(it) }
        } catch (exceptions: RemoteException) {
            Logger.d("getGrantedPermissions failed")
            emptySet()
        }
    }

    /**
     * 撤销所有权限
     */
    suspend fun revokeAllPermission(): Boolean {
        // Does nothing when no client exists, yet still returns true; it does not call init.
        healthConnectClient?.permissionController?.revokeAllPermissions()
        return true
    }

    /**
     * 权限获取回调
     */
    fun requestPermissionsActivityContract(): ActivityResultContract<Set<String>, Set<String>> {
        // Health Connect's own result contract: pass it to registerForActivityResult with the
        // permission strings to request, and the result is the granted subset.
        return PermissionController.createRequestPermissionResultContract()
    }

    /**
     * 获取引导页intent
     */
    fun createOnboardingIntent(context: Context): Intent {
        // Explicit intent for OnboardingActivity; the caller decides how and when to start it.
        return Intent(context, OnboardingActivity::class.java)
    }

    /**
     * 跳转aos 健康设置界面
     */
    fun healthConnectSetting(context: Context) {
        // Init must succeed first, so without Google Play services or an available SDK nothing is
        // opened.
        if (!init(context)) {
            Logger.d("Sdk init failed")
            return
        }
        val intent = Intent()
        intent.action = HEALTH_CONNECT_SETTINGS_ACTION
        context.startActivity(intent)
    }



    //    读取相应时间的体重数据
    private suspend fun readWeightInputs(start28DaysAgo: Instant, startOfDay: Instant): List<WeightRecord>? =
        readData(TimeRangeFilter.between(start28DaysAgo, startOfDay))

    //时间段内体重平均值
    private suspend fun computeWeeklyAverage(start28DaysAgo: Instant, startOfDay: Instant): Mass? {
        // Average weight across all sources between the two instants; null when there is no client
        // or the aggregate holds no weight data.
        return healthConnectClient?.aggregate(
            AggregateRequest(
                metrics = setOf(WeightRecord.WEIGHT_AVG),
                timeRangeFilter = TimeRangeFilter.between(start28DaysAgo, startOfDay)
            )
        )?.get(WeightRecord.WEIGHT_AVG)
    }
        /**
         * 读取锻炼记录
         */
        suspend fun readExerciseSessions(start: Instant, end: Instant): List<ExerciseSessionRecord>? =
            readData(TimeRangeFilter.between(start, end))

        /**
         * 读取运动的附属数据
         */
        suspend fun readAssociatedSessionData(
            uid: String
        ): ExerciseSessionData {
            // 读取活动基本数据
            val exerciseSession = healthConnectClient?.readRecord(
                ExerciseSessionRecord::class,
                uid
            ) ?: return ExerciseSessionData(uid = uid)
            // When no client exists, the result holds only the uid. Both the aggregates and the
            // heart-rate series below cover exactly the session's start and end and are limited to
            // the session's own data origin, so samples that other apps wrote in the same interval
            // are left out.
            val timeRangeFilter =
                TimeRangeFilter.between(
                    exerciseSession.record.startTime,
                    exerciseSession.record.endTime
                )
            // One request computes all six metrics; each value read from the result is null when
            // no matching data lies in the range.
            val aggregateRequest = AggregateRequest(
                metrics = setOf(
                    ExerciseSessionRecord.EXERCISE_DURATION_TOTAL,
                    StepsRecord.COUNT_TOTAL,
                    TotalCaloriesBurnedRecord.ENERGY_TOTAL,
                    HeartRateRecord.BPM_AVG,
                    HeartRateRecord.BPM_MAX,
                    HeartRateRecord.BPM_MIN
                ),
                timeRangeFilter = timeRangeFilter,
                dataOriginFilter = setOf(exerciseSession.record.metadata.dataOrigin)
            )
            //    读取聚集信息
            val aggregateData = healthConnectClient?.aggregate(aggregateRequest)
            // Individual heart-rate records, each with its samples; no page token is passed, so
            // this is the first page the client returns.
            val heartRateSeries =
                healthConnectClient?.readRecords(
                    ReadRecordsRequest(
                        recordType = HeartRateRecord::class,
                        timeRangeFilter = timeRangeFilter,
                        dataOriginFilter = setOf(exerciseSession.record.metadata.dataOrigin)
                    )
                )?.records
            return ExerciseSessionData(
                uid = uid,
                totalActiveTime = aggregateData?.get(ExerciseSessionRecord.EXERCISE_DURATION_TOTAL),
                totalSteps = aggregateData?.get(StepsRecord.COUNT_TOTAL),
                totalEnergyBurned = aggregateData?.get(TotalCaloriesBurnedRecord.ENERGY_TOTAL),
                minHeartRate = aggregateData?.get(HeartRateRecord.BPM_MIN),
                maxHeartRate = aggregateData?.get(HeartRateRecord.BPM_MAX),
                avgHeartRate = aggregateData?.get(HeartRateRecord.BPM_AVG),
                heartRateSeries = heartRateSeries
            )
        }

        /**
         * 读取步数记录
         */
        suspend fun readStepsRecords(start: Instant, end: Instant): List<StepsRecord>? =
            readData(TimeRangeFilter.between(start, end))

        /**
         * 读取心率记录
         */
        private suspend fun readHearRecords(start28DaysAgo: Instant, end: Instant): List<HeartRateRecord>? =
            readData(TimeRangeFilter.between(start28DaysAgo, end))

        /**
         * 读取燃烧数据
         */
        private suspend fun readBurnedCaloriesRecords(start28DaysAgo: Instant, end: Instant): List<TotalCaloriesBurnedRecord>? =
            readData(TimeRangeFilter.between(start28DaysAgo, end))

        /**
         * 聚合步数数据
         */
        suspend fun aggregateStepsIntoDays(
            startTime: LocalDateTime, endTime: LocalDateTime
        ): List<StepDayRecordData>? {
            // A day whose result lacks a count reports 0L; today is the bucket's local start time.
            return aggregateIntoDays(setOf(StepsRecord.COUNT_TOTAL), startTime, endTime)?.map {
                StepDayRecordData(
                    total = it.result[StepsRecord.COUNT_TOTAL] ?: 0L, today = it.startTime
                )
            }
        }

        /**
         * One bucket of [metrics] per local calendar day: grouping with a LocalDateTime range and a
         * one-day Period. Any exception becomes null, which callers treat the same as having no
         * client.
         */
        private suspend fun aggregateIntoDays(
            metrics: Set<AggregateMetric<*>>, startTime: LocalDateTime, endTime: LocalDateTime
        ): List<AggregationResultGroupedByPeriod>? {
            return try {
                healthConnectClient?.aggregateGroupByPeriod(
                    request = AggregateGroupByPeriodRequest(
                        metrics = metrics,
                        timeRangeFilter = TimeRangeFilter.between(startTime, endTime),
                        timeRangeSlicer = Period.ofDays(1)
                    )
                )
            } catch (exceptions: Exception) {
                null
            }
        }

        /**
         * 聚合心率数据
         */
        private suspend fun aggregateHeartRateIntoDays(
            startTime: LocalDateTime, endTime: LocalDateTime
        ): List<HeatDayRecordData>? {
            return aggregateIntoDays(
                setOf(HeartRateRecord.BPM_MAX, HeartRateRecord.BPM_AVG, HeartRateRecord.BPM_MIN), startTime, endTime
            )?.map {
                // Missing values become 0L, so a day without readings reports 0 for max, average
                // and min alike.
                val maxHeartRate = it.result[HeartRateRecord.BPM_MAX] ?: 0L
                val avgHeartRate = it.result[HeartRateRecord.BPM_AVG] ?: 0L
                val minHeartRate = it.result[HeartRateRecord.BPM_MIN] ?: 0L
                HeatDayRecordData(
                    bmpMax = maxHeartRate,
                    bmpAvg = avgHeartRate,
                    bmpMin = minHeartRate,
                    today = it.startTime
                )
            }
        }

        /**
         * 聚合睡眠数据
         */
        private suspend fun aggregateSleepIntoDays(
            startTime: LocalDateTime, endTime: LocalDateTime
        ): List<SleepDayRecordData>? {
            // A missing sleep total becomes Duration.ZERO for that day.
            return aggregateIntoDays(setOf(SleepSessionRecord.SLEEP_DURATION_TOTAL), startTime, endTime)?.map {
                SleepDayRecordData(
                    duration = it.result[SleepSessionRecord.SLEEP_DURATION_TOTAL]
                        ?: Duration.ZERO, today = it.startTime
                )
            }
        }

        /**
         * 按天聚合燃烧数据
         */
        suspend fun aggregateBurnedCaloriesIntoDays(
            startTime: LocalDateTime, endTime: LocalDateTime
        ): List<TotalCaloriesBurnedData>? {
            // A day is dropped when every data origin behind it has "_platform" in its package
            // name. Because all is true for an empty collection, a day with no origins is dropped
            // too. Origins {a_platform} drop the day, while {a_platform, b} keep it with the full
            // total, platform share included.
            return aggregateIntoDays(setOf(TotalCaloriesBurnedRecord.ENERGY_TOTAL), startTime, endTime)?.mapNotNull {
                val dataOrigins = it.result.dataOrigins
                if (dataOrigins.all {
                        it.packageName.contains("_platform")
                    }) return@mapNotNull null
                TotalCaloriesBurnedData(
                    energy = it.result[TotalCaloriesBurnedRecord.ENERGY_TOTAL]
                        ?: Energy.calories(0.0), today = it.startTime
                )
            }
        }

        /**
         * 按天聚合活动数据
         */
        private suspend fun aggregateExerciseDurationIntoDays(
            startTime: LocalDateTime, endTime: LocalDateTime
        ): List<ExerciseData>? {
            return aggregateIntoDays(setOf(ExerciseSessionRecord.EXERCISE_DURATION_TOTAL), startTime, endTime)?.map {
                ExerciseData(
                    duration = it.result[ExerciseSessionRecord.EXERCISE_DURATION_TOTAL]
                        ?: Duration.ZERO, today = it.startTime
                )
            }
        }

        /**
         * 读取睡眠数据
         */
        private suspend fun readSleepSessions(start28DaysAgo: Instant, now: Instant): List<SleepSessionRecord>? =
            readData(TimeRangeFilter.between(start28DaysAgo, now))

        /**
         * Inline and reified so that T::class names the record type at each call site, which is
         * why the wrappers above pass only a range. An empty dataOriginFilter reads from all
         * origins; no page token is passed, so the result is the first page the client returns.
         */
        private suspend inline fun <reified T : Record> readData(
            timeRangeFilter: TimeRangeFilter,
            dataOriginFilter: Set<DataOrigin> = emptySet()
        ): List<T>? {
            return healthConnectClient?.readRecords(
                ReadRecordsRequest(
                    recordType = T::class,
                    timeRangeFilter = timeRangeFilter,
                    dataOriginFilter = dataOriginFilter
                )
            )?.records
        }

        /**
         * 写入日常睡眠数据 题测试用
         */
        private suspend fun writeSleepSession() {
            // Test helper: writes an eight-hour session ending now, with UTC offsets and
            // auto-recorded device metadata. insertRecords needs the app to hold the sleep write
            // permission.
            val start = Instant.now().minus(8, ChronoUnit.HOURS)
            val startOffset = ZoneOffset.UTC

            val end = Instant.now()
            val endOffset = ZoneOffset.UTC

            val device = Device(manufacturer = "xiaomi", model = "watch2", type = 1)

            val metadata = Metadata.autoRecorded(device = device)

            val sleepSessionRecord =
                SleepSessionRecord(
                    startTime = start,
                    startZoneOffset = startOffset,
                    endTime = end,
                    endZoneOffset = endOffset,
                    title = "My sleep",
                    notes = "Managed to get a good night of sleep",
                    metadata = metadata
                )
            healthConnectClient?.insertRecords(listOf(sleepSessionRecord))
        }

        /**
         * 写入步数数据 测试用
         */
        suspend fun writeWalkSession() {
            // Test helper: inserts 100000 steps as a manual entry across the last eight hours; the
            // steps write permission is required.
            val start = Instant.now().minus(8, ChronoUnit.HOURS)
            val startOffset = ZoneOffset.UTC

            val end = Instant.now()
            val endOffset = ZoneOffset.UTC

            val stepsRecord =
                StepsRecord(
                    startTime = start, startZoneOffset = startOffset, endTime = end, endZoneOffset = endOffset, count = 100000,
                    metadata = Metadata.manualEntry()
                )
            healthConnectClient?.insertRecords(listOf(stepsRecord))
        }

        /**
         * The flag is persisted only when the store exists, that is, after some init call; the log
         * level changes for this process either way.
         */
        fun setDebugModule(flag: Boolean) {
            Global.store?.store(Constant.SDK_DEBUG, flag)
            Logger.LEVEL = if (flag) 1 else 0
        }


        /**
         * Requires a prior successful init. After a successful upload, the current time in epoch
         * milliseconds is stored under the accountId key. Nothing is stored on failure, and a null
         * upload ends the call without contacting the server.
         */
        @Throws(IllegalAccessException::class)
        suspend fun sync(url: String, token: String, accountId: String, full: Boolean = false) {
            if (healthConnectClient == null) {
                Log.d("tedux", "healthConnectClient init failed")
                throw (IllegalAccessException("healthConnectClient init failed,please init first"))
            }
            // accountId is passed as both the user id and the account id.
            val uploadData = getUploadData(accountId, accountId, full) ?: return
            val response = collectService.collect(url, token, uploadData)
            if (response.success) {
                Global.store?.store(accountId, Instant.now().toEpochMilli())
            }
        }

        /** The device manufacturer and model joined with no separator, or "Android" without a device. */
        private fun deviceName(metadata: Metadata) =
            metadata.device?.let { device -> "${device.manufacturer}${device.model}" } ?: "Android"

        suspend fun getUploadData(
            userId: String, accountId: String, full: Boolean = false
        ): UploadData? {
            if (healthConnectClient == null) {
                Log.d("tedux", "healthConnectClient init failed")
                throw (IllegalAccessException("healthConnectClient init failed,please init first"))
            }
            if (!full) Global.store?.retrieveLong(accountId)
            val records = mutableListOf<Epoch>()
            val daily = mutableListOf<Daily>()
            // Raw records come from the 24 hours before now.
            val end = kotlin.run {
                Instant.now()
            }
            val start = kotlin.run {
                //拉取前一天数据
                end.minus(1, ChronoUnit.DAYS)
            }
            // The device's current ZoneId; it converts each bucket's local start to epoch
            // milliseconds and is sent as time_zone.
            val offset = kotlin.run {
                ZonedDateTime.now().zone
            }
            // Local midnight at the start of tomorrow, so today's bucket is complete. For example,
            // at 14:30 on day N this is day N+1 at 00:00, and aggregateStartTime is day N−14 at
            // 00:00, giving the 15 daily buckets from day N−14 through day N.
            val localDateTimeNow =
                ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).plusDays(1).toLocalDateTime()
            //聚合时间从当前开始15天前的时间
            val aggregateStartTime = localDateTimeNow.minusDays(15)
            // The unfiltered granted set, checked per record type below; the !! relies on the null
            // check above. A RemoteException makes the whole upload null.
            val grantedPermissions: Set<String>? = try {
                healthConnectClient!!.permissionController.getGrantedPermissions()
            } catch (e: RemoteException) {
                Logger.d("getGrantedPermissions failed")
                null
            }
            if (grantedPermissions == null) return null
            //读取步数
            val stepsInput =
                if (RECORD_STEPS_PERMISSION in grantedPermissions) readStepsRecords(
                    start, end
                ) else emptyList()
            // A missing permission gives emptyList here but null for the other types; both add
            // nothing below.
            val stepsDailyCount =
                if (RECORD_STEPS_PERMISSION in grantedPermissions) aggregateStepsIntoDays(
                    aggregateStartTime, localDateTimeNow
                ) else emptyList()
            //添加步数数据
            stepsInput?.forEach {
                // Each raw steps record becomes one Epoch carrying its count as text, with times
                // in epoch milliseconds.
                records += Epoch(
                    data_value = it.count.toString(),
                    device_name = deviceName(it.metadata),
                    end_timestamp_unix = it.endTime.toEpochMilli(),
                    measurement_name = "steps",
                    measurement_type = 1000,
                    start_timestamp_unix = it.startTime.toEpochMilli(),
                    value_type = "LONG"
                )
            }
            //聚合步数数据
            stepsDailyCount?.forEach {
                //                每天的步数统计
                daily += Daily(
                    created_stamp_unix = it.today.atZone(offset).toInstant().toEpochMilli(),
                    data_value = it.total.toString(),
                    measurement_name = "steps",
                    measurement_type = 1000,
                    value_type = "LONG"
                )
            }
            //读取睡眠数据
            val sleepInput =
                if (RECORD_SLEEP_SESSION_PERMISSION in grantedPermissions) readSleepSessions(
                    start,
                    end
                ) else null

            val sleepDailyDuration =
                if (RECORD_SLEEP_SESSION_PERMISSION in grantedPermissions) aggregateSleepIntoDays(
                    aggregateStartTime,
                    localDateTimeNow
                ) else null


            sleepInput?.forEach {
                // The sleep value is the difference of the epoch seconds: a session from 23:00:00
                // to 06:30:00 gives 27000.
                records += Epoch(
                    data_value = (it.endTime.epochSecond - it.startTime.epochSecond).toString(),
                    device_name = deviceName(it.metadata),
                    end_timestamp_unix = it.endTime.toEpochMilli(),
                    measurement_name = "sleep",
                    measurement_type = 3000,
                    start_timestamp_unix = it.startTime.toEpochMilli(),
                    value_type = "LONG"
                )
            }
            // Daily sleep is the aggregated total in whole seconds, as Duration.seconds truncates.
            sleepDailyDuration?.forEach {
                //                每天的睡眠统计
                daily += Daily(
                    created_stamp_unix = it.today.atZone(offset).toInstant().toEpochMilli(),
                    data_value = it.duration.seconds.toString(),
                    measurement_name = "sleep",
                    measurement_type = 3000,
                    value_type = "LONG"
                )
            }
            //读取燃烧数据
            val burnedInput =
                if (RECORD_TOTAL_CALORIES_BURNED_PERMISSION in grantedPermissions) {
                    readBurnedCaloriesRecords(start, end)
                } else null

            val burnedDailyEnergy =
                if (RECORD_TOTAL_CALORIES_BURNED_PERMISSION in grantedPermissions) {
                    aggregateBurnedCaloriesIntoDays(aggregateStartTime, localDateTimeNow)
                } else null
            burnedInput?.forEach {
                // Energy is sent in kilocalories with one decimal, so 1234.56 kcal becomes
                // "1234.6", and value_type switches to DOUBLE.
                records += Epoch(
                    data_value = formatDecimal(it.energy.inKilocalories),
                    device_name = deviceName(it.metadata),
                    end_timestamp_unix = it.endTime.toEpochMilli(),
                    measurement_name = "active_burned_calories",
                    measurement_type = 1011,
                    start_timestamp_unix = it.startTime.toEpochMilli(),
                    value_type = "DOUBLE"
                )
            }
            // Daily energy comes from aggregateBurnedCaloriesIntoDays, so days backed only by
            // _platform origins are absent here, while their raw records above are still sent.
            burnedDailyEnergy?.forEach {
                //                每天的燃烧统计
                daily += Daily(
                    created_stamp_unix = it.today.atZone(offset).toInstant().toEpochMilli(),
                    data_value = formatDecimal(it.energy.inKilocalories),
                    measurement_name = "active_burned_calories",
                    measurement_type = 1011,
                    value_type = "DOUBLE"
                )
            }
            //读取运动数据
            val exerciseActivityInput =
                if (RECORD_EXERCISE_PERMISSION in grantedPermissions) readExerciseSessions(
                    start,
                    end
                ) else null
            val exerciseActivityDailyDuration =
                if (RECORD_EXERCISE_PERMISSION in grantedPermissions) aggregateExerciseDurationIntoDays(
                    aggregateStartTime,
                    localDateTimeNow
                ) else null
            // Exercise duration uses the same whole-second start-to-end difference as sleep.
            exerciseActivityInput?.forEach {
                records += Epoch(
                    data_value = (it.endTime.epochSecond - it.startTime.epochSecond).toString(),
                    device_name = deviceName(it.metadata),
                    end_timestamp_unix = it.endTime.toEpochMilli(),
                    measurement_name = "activity_duration",
                    measurement_type = 1100,
                    start_timestamp_unix = it.startTime.toEpochMilli(),
                    value_type = "LONG"
                )
            }
            exerciseActivityDailyDuration?.forEach {
                //                每天的运动时长统计
                daily += Daily(
                    created_stamp_unix = it.today.atZone(offset).toInstant().toEpochMilli(),
                    data_value = it.duration.seconds.toString(),
                    measurement_name = "activity_duration",
                    measurement_type = 1100,
                    value_type = "LONG"
                )
            }
            // Null when no permitted type produced anything; sync then skips the upload, and
            // getHistory reports a failure.
            if (daily.isEmpty() && records.isEmpty()) return null
            // last_sync_time is taken when the payload is built, not when the server accepts it.
            return UploadData(
                daily = daily,
                data_source = 2,
                epoch = records,
                user_id = userId,
                last_sync_time = Instant.now().toEpochMilli(),
                time_zone = offset.id
            )
        }

        /**
         * The device's activity for the history screen, as the upload carries it: the fifteen days
         * up to today, which hold the week starting at [firstDate]. Fails when Health Connect is not
         * set up or its permissions cannot be read.
         */
        suspend fun getHistory(firstDate: String): Result<UploadData> = runCatching {
            // Falls back to an empty user id when no store exists or the stored value is null.
            val userId = Global.store?.retrieveString("USER_ID") ?: ""
            // Always a full build under the fixed "accountId" key. The 15-day range depends only
            // on the current time, and firstDate appears only in the failure message.
            getUploadData(userId, "accountId", true)
                ?: throw IllegalStateException("Health Connect permissions unavailable (week of $firstDate)")
        }

}
