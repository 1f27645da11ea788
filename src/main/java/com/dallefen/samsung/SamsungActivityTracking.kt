/*
 * Reads a user's Samsung Health data through the Samsung Health data SDK. It can request and check
 * read permissions, collect steps, heart rate, sleep and activity-summary figures into an
 * UploadData payload, and post that payload to a collection service. The object holds its state in
 * healthDataStore and Global.store, which init creates lazily, so init or one of the permission
 * calls must run before getUploadData or sync. Otherwise those two methods throw
 * IllegalAccessException. getUploadData reads the granted permissions once and runs one reader for
 * each granted type. Each reader appends recent Epoch entries and per-day Daily entries to two
 * shared lists.
 */
package com.dallefen.samsung

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dallefen.activitytracking.ActivityTracking
import com.dallefen.activitytracking.entity.Daily
import com.dallefen.activitytracking.entity.Epoch
import com.dallefen.activitytracking.entity.UploadData
import com.dallefen.activitytracking.formatDecimal
import com.dallefen.activitytracking.global.Global
import com.dallefen.activitytracking.log.Logger
import com.dallefen.agh.utils.prefrence.SharedPreferencesStorage
import com.dallefen.util.findActivity
import com.google.gson.GsonBuilder
import com.samsung.android.sdk.health.data.HealthDataService
import com.samsung.android.sdk.health.data.HealthDataStore
import com.samsung.android.sdk.health.data.error.ResolvablePlatformException
import com.samsung.android.sdk.health.data.permission.AccessType
import com.samsung.android.sdk.health.data.permission.Permission
import com.samsung.android.sdk.health.data.request.DataType
import com.samsung.android.sdk.health.data.request.DataTypes
import com.samsung.android.sdk.health.data.request.LocalDateFilter
import com.samsung.android.sdk.health.data.request.LocalDateGroup
import com.samsung.android.sdk.health.data.request.LocalDateGroupUnit
import com.samsung.android.sdk.health.data.request.LocalTimeFilter
import com.samsung.android.sdk.health.data.request.LocalTimeGroup
import com.samsung.android.sdk.health.data.request.LocalTimeGroupUnit
import com.samsung.android.sdk.health.data.request.Ordering
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

object SamsungActivityTracking {
    /**
     * Stays null until init runs. Later calls to init reuse the same instance, and every SDK query
     * in this object goes through it.
     */
    var healthDataStore: HealthDataStore? = null
    /**
     * Covers five read permissions. It is the default set for requirePermission and
     * hasAnyPermissions, and getUploadData checks it to decide which readers run. Because it is a
     * var, reassigning it changes all three.
     */
    var allReadPermission = setOf(
        Permission.of(DataTypes.ACTIVITY_SUMMARY, AccessType.READ),
        Permission.of(DataTypes.STEPS, AccessType.READ),
        Permission.of(DataTypes.EXERCISE, AccessType.READ),
        Permission.of(DataTypes.HEART_RATE, AccessType.READ),
        Permission.of(DataTypes.SLEEP, AccessType.READ),
    )
    /**
     * Creates the shared preference storage and the health data store once per process and leaves
     * existing instances alone. As written it returns true on every path, so callers go on to
     * query the store.
     */
    fun init(context: Context):Boolean{
        // 在使用任何 Global 数据之前初始化 SharedPreferencesStorage
        if (Global.store == null) {
            Global.store = SharedPreferencesStorage(context)
        }
        if (healthDataStore == null) {
            healthDataStore = HealthDataService.getStore(context)
        }
        return true
    }
    suspend fun requirePermission(
        context: Context,
        permissions: Set<Permission> = allReadPermission,
        installToMarket: Boolean =false
    ):SamSungPermissionResponse{
        try {
            if (!init(context)) {
                Logger.d("Sdk init failed")
                return SamSungPermissionResponse(false, -1000, "Sdk init failed")
            }
            // The SDK's requestPermissions call takes an activity to show its permission screen. A
            // context with no activity behind it therefore fails early with code -1000.
            val activity = context.findActivity()
            if (activity == null) {
                Logger.d("Context is not contains activity")
                return SamSungPermissionResponse(
                    false,
                    -1000,
                    "Context is not contains activity"
                )
            }
            // The returned set holds the permissions the user granted. If the store is null,
            // resultSet is null, the loop below does nothing, and the result reports not allowed.
            val resultSet = healthDataStore?.requestPermissions(permissions, activity)
            var authoSuccess = false
            // One matching permission is enough to set authoSuccess. For example, granting only
            // STEPS out of the five defaults still returns success with code 0.
            resultSet?.forEach {
                if (permissions.contains(it)) {
                    authoSuccess = true
                    return@forEach
                }
            }
            return if (authoSuccess) SamSungPermissionResponse(true, 0, "require success")
            else SamSungPermissionResponse(false, -1000, "permission not allowed")
        } catch (ex: Exception) {
            // Maps failures to a response instead of throwing. For a ResolvablePlatformException
            // the SDK error code is returned, or -1000 when it is null. Any other exception
            // returns -1000 with the exception message.
            ex.printStackTrace()
            if (ex is ResolvablePlatformException) {
                val errorCode = ex.errorCode
                when (errorCode) {
                    // Samsung Health missing or outdated: optionally open its store page
                    3000 -> {
                        // When installToMarket is false, no store page opens and the caller gets
                        // the SDK error code back.
                        if (!installToMarket) {
                            return SamSungPermissionResponse(
                                false,
                                errorCode?:-1000,
                                ex.message
                            )
                        }
                        // Builds an ACTION_VIEW market intent pinned to the Play Store package,
                        // pointing at the Samsung Health listing.
                        val intent = Intent().apply {
                            setPackage("com.android.vending")
                            action = Intent.ACTION_VIEW
                            data =
                                Uri.parse("market://details?id=com.sec.android.app.shealth")
                            putExtra("overlay", true)
                            putExtra("callerId", context.packageName)
                        }
                        // resolveActivity returns null when no installed app handles the intent.
                        // In that case a toast is shown instead of starting an activity that would
                        // fail.
                        if (intent.resolveActivity(context.packageManager) != null) intent.also {
                            ContextCompat.startActivity(context, it, null)
                        }
                        else {
                            Logger.d("Google play must be installed")
                            Toast.makeText(context,"Google play must be installed",Toast.LENGTH_LONG).show()
                        }
                    }
                    else -> {
                    }
                }
                // This point is reached even after the store page opens, so the caller always
                // receives a failure response carrying the SDK code.
                return SamSungPermissionResponse(
                    false,
                    errorCode?:-1000,
                    ex.message
                )
            } else return SamSungPermissionResponse(
                false,
                -1000,
                ex.message
            )

        }
    }

    suspend fun hasAllPermissions(
        context: Context,
        permissions: Set<Permission>
    ):Boolean{
        try {
            if (!init(context)) {
                Logger.d("Sdk init failed")
                return false
            }
            // Queries only the requested set, so containsAll is true only when every requested
            // permission is granted. An empty request set returns true, and any exception returns
            // false.
            val resultSet = healthDataStore?.getGrantedPermissions(permissions )
            return resultSet?.containsAll(permissions)==true
        }catch (e:Exception){
            return false
        }

    }
    suspend fun hasAnyPermissions(
        context: Context,
        permissions: Set<Permission> = allReadPermission,
    ):Boolean{
        try {
            if (!init(context)) {
                Logger.d("Sdk init failed")
                return false
            }
            // True when at least one of the requested permissions is granted. A null result, an
            // empty result or an exception all give false.
            val resultSet = healthDataStore?.getGrantedPermissions(permissions )
            return !resultSet.isNullOrEmpty()
        }catch (e:Exception){
            return false
        }

    }

    suspend fun getUploadData(
        userId: String,
        accountId: String,
        full: Boolean = false
    ):UploadData?{
        // This requires a prior init. A null store throws here instead of returning null, and that
        // exception passes up through sync.
        if (healthDataStore==null) {
            Log.d("tedux", "healthDataStore init failed")
            throw IllegalAccessException("healthDataStore init failed,please init first")
        }
        if (!full) {
            Global.store?.retrieveLong(accountId)
        }

        // Both lists are filled in place by the reader methods below. Each reader appends its own
        // entries, so the order of entries follows the order of the permission checks.
        val epochList = mutableListOf<Epoch>()
        val dailyList = mutableListOf<Daily>()
        // 设置查询的终止时间为当前时间
        val endTime = Instant.now()
        // 设置查询的起始时间为当前时间的前一天
        val startTime = endTime.minus(1, ChronoUnit.DAYS)

        // The device zone converts instants to local date-times for the SDK filters, and its id is
        // sent as time_zone in the payload.
        val deviceTimeZone = java.time.ZonedDateTime.now().zone
        ////// 获取当前日期的完整数据15天即可
         val startLocalDateTimeData =java.time.ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).plusDays(1).toLocalDateTime().minusDays(15)
        val endLocalDateTimeData =java.time.ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).plusDays(1).toLocalDateTime()
        val permissionSet =
            try {
                healthDataStore?.getGrantedPermissions( allReadPermission)
            }catch (e: RemoteException){
                Logger.d("getGrantedPermissions failed")
                null
            }
        // A RemoteException from the permission query yields null here, and the method then
        // returns null without reading any data.
        if (permissionSet == null) return null
        // Local midnight today starts the heart rate, sleep and activity Epoch windows. Steps
        // instead use the rolling 24 hours from startTime to endTime.
        val startOfDay = java.time.LocalDate
            .now(deviceTimeZone)
            .atStartOfDay()

        val startLocalDateTime = LocalDateTime.ofInstant(startTime, deviceTimeZone)
        val endLocalDateTime = LocalDateTime.ofInstant(endTime, deviceTimeZone)
        // Each reader runs only when its read permission is granted. Steps use the rolling 24-hour
        // window, while the other three readers start from midnight today.
        if (permissionSet?.contains( Permission.of(DataTypes.STEPS, AccessType.READ))==true) {
            getStepsDataBySdk(
                startLocalDateTime,endLocalDateTime,
                epochList,startLocalDateTimeData,endLocalDateTimeData,dailyList)
        }

        if (permissionSet?.contains( Permission.of(DataTypes.HEART_RATE, AccessType.READ))==true) {
            getHeartRateBySdk(startOfDay,epochList,startLocalDateTimeData,endLocalDateTimeData,dailyList)
        }

        if (permissionSet?.contains( Permission.of(DataTypes.SLEEP, AccessType.READ))==true) {
            getSleepBySdk(startOfDay,epochList,startLocalDateTimeData,endLocalDateTimeData,dailyList)
        }

        if (permissionSet?.contains( Permission.of(DataTypes.ACTIVITY_SUMMARY, AccessType.READ))==true) {
            getActivityBySdk(startOfDay,epochList,startLocalDateTimeData,endLocalDateTimeData,dailyList)
        }

        // Returns null when no reader produced anything, for example when nothing is granted. sync
        // treats null as nothing to upload.
        if (dailyList.isEmpty()&&epochList.isEmpty()){
            return null
        }else {
            // last_sync_time is the moment the payload is built, in epoch milliseconds.
            return UploadData(
                daily =dailyList,
                data_source = 2,
                epoch = epochList,
                user_id = userId ,
                last_sync_time = Instant.now().toEpochMilli() ,
                time_zone = deviceTimeZone.id,
            )
        }
    }

    private suspend fun getStepsDataBySdk(
        startLocalDateTime: LocalDateTime,
        endLocalDateTime: LocalDateTime,
        epochList: MutableList<Epoch>,
        startLocalDateTimeData: LocalDateTime,
        endLocalDateTimeData: LocalDateTime,
        dailyList: MutableList<Daily>
    ) {
        val  gson =  GsonBuilder().setPrettyPrinting().create()

        // Sums step totals into one-hour buckets over the rolling 24-hour window, in ascending
        // order.
        val filter = LocalTimeFilter.of( startLocalDateTime, endLocalDateTime)
        val localTimeGroup = LocalTimeGroup.of(LocalTimeGroupUnit.HOURLY, 1)
         val  request = DataType.StepsType.TOTAL.getRequestBuilder()
            .setLocalTimeFilterWithGroup(filter, localTimeGroup).setOrdering(Ordering.ASC).build()


        val stepsData = healthDataStore?.aggregateData(request)

        /// 上传步数数据 Epoch类型

        val epochCollection= mutableListOf<Epoch>()
        stepsData?.dataList?.forEach {
            // A null or non-numeric bucket value counts as 0. Buckets with no positive count are
            // skipped, so an hour with 0 steps adds nothing, while 342 steps becomes the string
            // "342".
            val step = (it.value as? Number)?.toLong()?:0
            if (step<=0) {
                return@forEach
            }

            epochCollection.add( Epoch(
                data_value = step.toString(),
                device_name = "Samsung",
                end_timestamp_unix = it.endTime.toEpochMilli(),
                measurement_name = "steps",
                measurement_type = 1000,
                start_timestamp_unix = it.startTime.toEpochMilli(),
                value_type = "LONG"
            ) )
        }
        epochList.addAll(epochCollection)


        ///////// 上传每日步数数据

        val filterDaily = LocalTimeFilter.of( startLocalDateTimeData, endLocalDateTimeData)
        // The second query groups the same step total by local day over the 15-day window.
        val localTimeGroupDaily = LocalTimeGroup.of(LocalTimeGroupUnit.DAILY, 1)
        val  requestDaily = DataType.StepsType.TOTAL.getRequestBuilder()
            .setLocalTimeFilterWithGroup(filterDaily, localTimeGroupDaily).setOrdering(Ordering.ASC).build()
        val stepsDataDaily = healthDataStore?.aggregateData(requestDaily)

        val dailyCollection= mutableListOf<Daily>()
        // Daily buckets are not filtered, so days with zero steps are kept. The bucket value is
        // sent as its string form, and the bucket start time serves as the day's timestamp.
        stepsDataDaily?.dataList?.forEach {
            val step =it.value.toString()

            dailyCollection.add( Daily(
                    created_stamp_unix = it.startTime.toEpochMilli(),
                data_value = step,
                measurement_name = "steps",
                measurement_type = 1000,
                value_type="LONG"
            ) )
        }
        dailyList.addAll(dailyCollection)

    }


    private suspend fun getHeartRateBySdk(
        startLocalDateTime: LocalDateTime,
        epochList: MutableList<Epoch>,
        startLocalDateTimeData: LocalDateTime,
        endLocalDateTimeData: LocalDateTime,
        dailyList: MutableList<Daily>
    ) {

        val  gson =  GsonBuilder().setPrettyPrinting().create()

        // Heart rate Epochs cover midnight today up to now. This is a plain read, so each stored
        // measurement becomes its own Epoch.
        val filter = LocalTimeFilter.of( startLocalDateTime, LocalDateTime.now())
        val localTimeGroup = LocalTimeGroup.of(LocalTimeGroupUnit.HOURLY, 1)
        val  request = DataTypes.HEART_RATE.getReadDataRequestBuilder()
            .setLocalTimeFilter(filter).setOrdering(Ordering.ASC).build()
        val hr = healthDataStore?.readData(request)

        val hearts= mutableListOf<Epoch>()
        // The HEART_RATE field is sent as its string form. A record without an end time gets an
        // end timestamp of 0.
        hr?.dataList?.forEach {
            val heartValue =it.getValue( DataType.HeartRateType.HEART_RATE).toString()
            hearts.add(Epoch(
                heartValue,
                device_name = "Samsung" ,
                end_timestamp_unix = it.endTime?.toEpochMilli() ?: 0L, // end of the time where HR is produced
                measurement_name = "heart_rate",
                measurement_type = 2000,
                start_timestamp_unix = it.startTime.toEpochMilli() ,// start of the time where HR is produced
                value_type = "LONG"
            ))
        }
        epochList.addAll(hearts)


        /////// dailyList
        val filterDaily = LocalTimeFilter.of( startLocalDateTimeData, endLocalDateTimeData)
        val localTimeGroupDaily = LocalTimeGroup.of(LocalTimeGroupUnit.DAILY, 1)
        // This is a plain read with no daily group. Records from the 15 days are grouped here by
        // local day, and each day adds one Daily entry carrying that day's highest heart rate.
        val  requestDaily = DataTypes.HEART_RATE.getReadDataRequestBuilder()
            .setLocalTimeFilter(filterDaily).setOrdering(Ordering.ASC).build()
        val hrDaily = healthDataStore?.readData(requestDaily)
        val dailyCollection= mutableListOf<Daily>()
        // Days are keyed in the system default zone, the same zone ZonedDateTime.now() gave as
        // deviceTimeZone. A record's MAX_HEART_RATE is preferred over its HEART_RATE. For example,
        // a day with readings of 72 and 88, whose highest max is 95, yields "95.0". A day with no
        // numeric values is skipped.
        hrDaily?.dataList?.groupBy { it.startTime.atZone(java.time.ZoneId.systemDefault()).toLocalDate() }?.forEach { (day, points) ->
            val maxHeart = points.mapNotNull {
                (it.getValue( DataType.HeartRateType.MAX_HEART_RATE) ?: it.getValue( DataType.HeartRateType.HEART_RATE)) as? Number
            }.maxOfOrNull { it.toFloat() } ?: return@forEach
            dailyCollection.add( Daily(
                created_stamp_unix = day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(),
                data_value = maxHeart.toString(),
                measurement_name = "heart_rate",
                measurement_type = 2000,
                value_type="LONG"
            ) )
        }
        dailyList.addAll(dailyCollection)
        // Debug output writes the Epoch and Daily heart rate lists as pretty-printed JSON.
        Log.d("tedu","获取hearts");
        Log.d("tedu",gson.toJson(hearts))
        Log.d("tedu",gson.toJson(dailyCollection))
    }


    private suspend fun getSleepBySdk(
        startLocalDateTime: LocalDateTime,
        epochList: MutableList<Epoch>,
        startLocalDateTimeData: LocalDateTime,
        endLocalDateTimeData: LocalDateTime,
        dailyList: MutableList<Daily>
    ) {

        val  gson =  GsonBuilder().setPrettyPrinting().create()

        ////////////// epochList
        val filter = LocalTimeFilter.of( startLocalDateTime, LocalDateTime.now())
        val localTimeGroup = LocalTimeGroup.of(LocalTimeGroupUnit.HOURLY, 1)
        val  request = DataTypes.SLEEP.getReadDataRequestBuilder()
            .setLocalTimeFilter(filter).setOrdering(Ordering.ASC).build()
        // Sleep records are read from midnight today up to now and come back ascending by time.
        val sleep = healthDataStore?.readData(request)

        val sleepoch= mutableListOf<Epoch>()
        // Each record is expected to have an end time, because the !! throws a
        // NullPointerException when it is missing, and that exception leaves getUploadData. For
        // example, a session from 23:00 to 06:30 gives 27000.
        sleep?.dataList?.forEach {
            // sleep duration in seconds
            val sleep =(it.endTime!!.epochSecond- it.startTime.epochSecond).toString()
            sleepoch.add(Epoch(
                sleep,
                device_name = "Samsung" ,
                end_timestamp_unix = it.endTime!!.toEpochMilli(),
                measurement_name = "sleep",
                measurement_type = 3000,
                start_timestamp_unix = it.startTime.toEpochMilli() ,
                value_type = "LONG"
            ))
        }
        epochList.addAll(sleepoch)


        ///////////// dailyList
        val  startSleepTime = startLocalDateTimeData.toLocalDate()
        val  endSleepTime = endLocalDateTimeData.toLocalDate()
        val filterDaily = LocalDateFilter.of( startSleepTime, endSleepTime)
        val localTimeGroupDaily = LocalDateGroup.of( LocalDateGroupUnit.DAILY, 1)


        // Aggregates the total sleep duration with one bucket per local date.
        val  requestDaily = DataType.SleepType
            .TOTAL_DURATION
            .getRequestBuilder()
            .setLocalDateFilterWithGroup(filterDaily, localTimeGroupDaily)
            .setLocalDateFilter( filterDaily )
            .setOrdering(Ordering.ASC).build()

        val sleepDaily = healthDataStore?.aggregateData(requestDaily)
        val dailyCollection= mutableListOf<Daily>()
        // Each date bucket becomes one Daily entry. The value is sent as its string form, and the
        // bucket start time is the timestamp.
        sleepDaily?.dataList?.forEach {
            val sleepValue =it.value.toString()
            dailyCollection.add( Daily(
                created_stamp_unix = it.startTime.toEpochMilli(),
                data_value = sleepValue,
                measurement_name = "sleep",
                measurement_type = 3000,
                value_type="LONG"
            ) )
        }
        dailyList.addAll(dailyCollection)

        Log.d("tedu","获取sleep");
        Log.d("tedu",gson.toJson(sleepoch))
        Log.d("tedu",gson.toJson(dailyCollection))
    }

    private suspend fun getActivityBySdk(
        startLocalDateTime: LocalDateTime,
        epochList: MutableList<Epoch>,
        startLocalDateTimeData: LocalDateTime,
        endLocalDateTimeData: LocalDateTime,
        dailyList: MutableList<Daily>
    ) {

        val  gson =  GsonBuilder().setPrettyPrinting().create()
        ////////////// epochList
        val filter = LocalTimeFilter.of( startLocalDateTime, LocalDateTime.now())
        val localTimeGroup = LocalTimeGroup.of(LocalTimeGroupUnit.HOURLY, 1)

         // Totals active calories burned into one-hour buckets from midnight today up to now.
         val  requestCal = DataType.ActivitySummaryType.TOTAL_ACTIVE_CALORIES_BURNED
            .getRequestBuilder()
            .setLocalTimeFilterWithGroup(filter, localTimeGroup).setLocalTimeFilter(filter).setOrdering(Ordering.ASC).build()
        val requestCalData = healthDataStore?.aggregateData(requestCal)
        val calEventList= mutableListOf<Epoch>()

        requestCalData?.dataList?.forEach {
            // The value must be a Float or null. A null bucket becomes 0, and anything else is
            // divided by 1000 before formatDecimal. For example, 125000 becomes
            // formatDecimal(125.0).
            val calEvent =(it.value as Float?)?.div(1000)?:0
            calEventList.add(Epoch(
                data_value = formatDecimal(calEvent),
                device_name = "Samsung" ,
                end_timestamp_unix = it.endTime.toEpochMilli(),
                measurement_name = "active_burned_calories",
                measurement_type = 1011,
                start_timestamp_unix = it.startTime.toEpochMilli() ,
                value_type = "DOUBLE"

            ))
        }
        epochList.addAll(calEventList)



         // Active time uses the same hourly window and is sent in whole seconds.
         val  requestAct = DataType.ActivitySummaryType.TOTAL_ACTIVE_TIME
            .getRequestBuilder()
            .setLocalTimeFilterWithGroup(filter, localTimeGroup).setOrdering(Ordering.ASC).build()
        val requestActData = healthDataStore?.aggregateData(requestAct)
        val activityDuration= mutableListOf<Epoch>()

        requestActData?.dataList?.forEach {
            // A Duration of 25 minutes becomes "1500", and a null bucket becomes "0".
            val actValue = (it.value as Duration?)?.seconds?:0
            activityDuration.add(Epoch(
                data_value = actValue.toString(),
                device_name = "Samsung" ,
                end_timestamp_unix = it.endTime.toEpochMilli(),
                measurement_name = "activity_duration",
                measurement_type = 1100,
                start_timestamp_unix = it.startTime.toEpochMilli() ,
                value_type = "LONG"
            ))
        }
        epochList.addAll(activityDuration)

        ////// DAILY数据

        val filterDaily = LocalTimeFilter.of( startLocalDateTimeData, endLocalDateTimeData)
        val localTimeGroupDaily = LocalTimeGroup.of(LocalTimeGroupUnit.DAILY, 1)

         // Totals active calories per local day over the 15-day window. Each day's value is the
         // aggregate's string form.
         val  requestDailyCal = DataType.ActivitySummaryType.TOTAL_ACTIVE_CALORIES_BURNED
            .getRequestBuilder()
            .setLocalTimeFilterWithGroup(filterDaily, localTimeGroupDaily).setOrdering(Ordering.ASC).build()

         val requestDailyCalData = healthDataStore?.aggregateData(requestDailyCal)
         val calEventDailyList= mutableListOf<Daily>()
         requestDailyCalData?.dataList?.forEach {
            val calEvent =it.value.toString()
            calEventDailyList.add( Daily(
                created_stamp_unix = it.startTime.toEpochMilli(),
                data_value = calEvent,
                measurement_name = "active_burned_calories",
                measurement_type = 1011,
                value_type="DOUBLE"
            ) )
        }
        dailyList.addAll(calEventDailyList)

        // TOTAL_ACTIVE_TIME
         val  requestActDaily = DataType.ActivitySummaryType.TOTAL_ACTIVE_TIME
            .getRequestBuilder()
            .setLocalTimeFilterWithGroup(filterDaily, localTimeGroupDaily).setOrdering(Ordering.ASC).build()

        // Active time per local day over the 15-day window, converted to whole seconds the same
        // way as the hourly buckets, with a null bucket becoming 0.
        val requestActDailyData = healthDataStore?.aggregateData(requestActDaily)
        val activityDurationDaily= mutableListOf<Daily>()

        requestActDailyData?.dataList?.forEach {
            val actValue =(it.value as Duration?)?.seconds?:0

            activityDurationDaily.add( Daily(
                created_stamp_unix = it.startTime.toEpochMilli(),
                data_value = actValue.toString(),
                measurement_name = "activity_duration",
                measurement_type = 1100,
                value_type="LONG"
            ) )
        }
        dailyList.addAll(activityDurationDaily)


        // Debug output writes all four activity lists as pretty-printed JSON.
        Log.d("tedu"," activity  相关");
        Log.d("tedu",gson.toJson(calEventList))
        Log.d("tedu",gson.toJson(activityDuration))

        Log.d("tedu",gson.toJson(calEventDailyList))
        Log.d("tedu",gson.toJson(activityDurationDaily))
    }

    /**
     * Builds the payload, posts it and records the sync time. It throws before any work when init
     * has not created the store.
     */
    @Throws(IllegalAccessException::class)
    suspend fun sync(url:String, token:String, accountId: String, full: Boolean =false){
        if (healthDataStore==null) {
            Log.d("tedu", "healthDataStore init failed")
            throw IllegalAccessException("healthDataStore init failed,please init first")
        }

        // accountId is passed as both the user id and the account id. A null payload, meaning no
        // data or a failed permission query, ends the sync without a network call.
        val uploadData = getUploadData(
            accountId,
            accountId,
            full
        )?:return
        // The payload is posted to the given url with the given token through the shared collect
        // service. Any exception from the call passes up to the caller.
        val resp = ActivityTracking.collectService.collect(
            url, token,
            uploadData
        )
        if (resp.success){
            // Only a successful response stores the current epoch milliseconds under the accountId
            // key, so a failed upload leaves the previous value in place.
            Global.store?.store(accountId,Instant.now().toEpochMilli())
        }
    }



}
