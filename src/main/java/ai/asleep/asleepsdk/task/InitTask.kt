/*
 * Runs SDK initialisation on a worker thread. It hands the API key to EventLogger and uploads
 * pending logs, then stops any tracking session that has an ID. Next it either asks the server for
 * a new user ID or loads info for the given one. Each server call runs on its own thread and is
 * joined, so run() blocks until the reply is read. On success, stored sessions are cleared, Asleep
 * is marked Initialized, its shared tracking manager is dropped and onSuccess is posted to the
 * main thread. A failure posts onFail with a code chosen from the HTTP status. A non-on-device
 * server session still OPEN is closed before success is reported.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.AsleepStatusHelper
import ai.asleep.asleepsdk.OdaManager
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.data.UserId
import ai.asleep.asleepsdk.data.UserInfo
import ai.asleep.asleepsdk.recorder.OndeviceHighball
import ai.asleep.asleepsdk.tracking.SleepTrackingManager
import ai.asleep.asleepsdk.util.AsleepLog
import ai.asleep.asleepsdk.util.EventLogger
import ai.asleep.asleepsdk.util.SessionStorage

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * userId is a var because createUserId overwrites it with the server-issued ID, and run() then
 * logs with that value and passes it to the previous-session step.
 */
internal class InitTask(
    val context: Context,
    val apiKey: String,
    var userId: String?,
    val baseUrl: String?,
    private val clientTag: String?,
    val service: String?,
    private val configListener: Asleep.AsleepConfigListener?,
    private val trackingManager: SleepTrackingManager?
) : Runnable {
    /**
     * The CreateUserIdTask thread is started and joined, so responseContent is read only after
     * that thread ends. If join is interrupted, the thread is interrupted and the response may
     * still be null.
     */
    private fun createUserId() {
        val uiTask = CreateUserIdTask(Asleep.apiManager!!)
        val uiThread = Thread(uiTask)
        uiThread.start()

        try {
            uiThread.join()
        } catch (e: InterruptedException) {
            uiThread.interrupt()
            AsleepLog.warnLog("createUserId", e)
            AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
        }

        val response = uiTask.responseContent
        // A null response matches no branch, so configListener gets neither onSuccess nor onFail,
        // and Asleep.asleepStatus is not set here.
        if (response != null) {
            when (response.statusCode) {
                in 200..299 -> {
                    val uiData = response.result as UserId
                    val userId = uiData.userId
                    // The config carries the server's userId even when that value is null, and
                    // that same possibly-null ID is passed to onSuccess.
                    val asleepConfig = AsleepConfig(apiKey, userId, baseUrl, clientTag, service)

                    // Only a non-null ID replaces Asleep.userId and this.userId. Otherwise the
                    // field stays null or empty, and run() passes "" to EventLogger.setUserId.
                    if (userId != null) {
                        Asleep.userId = userId
                        this.userId = userId
                    }

                    // Shared state is updated before the callback is posted. A listener running on
                    // the main thread therefore sees status Initialized and a null
                    // sleepTrackingManager.
                    SessionStorage.removeAll(context)

                    Asleep.asleepStatus = Asleep.AsleepStatus.Initialized
                    Asleep.sleepTrackingManager = null

                    AsleepLog.infoLog("asleepStatus: " + Asleep.asleepStatus.name)
                    // Posting to the main looper means onSuccess runs later on the main thread
                    // while this worker carries on. A null listener gets nothing.
                    Handler(Looper.getMainLooper()).post { configListener?.onSuccess(userId, asleepConfig) }
                    EventLogger.addLog(EventLogger.LogLevel.I, "init", "create $userId")
                }

                // Failure codes map as follows: 401 to 11401, 403 to 11403, any 500 to 599 to
                // 21500, and every other status to 21000. For example, 429 or a 3xx ends in the
                // else branch with 21000. detail is passed as "" when absent.
                401 -> {
                    AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                    Handler(Looper.getMainLooper()).post { configListener?.onFail(11401, response.detail ?: "") }
                    EventLogger.addLog(EventLogger.LogLevel.E, "init", "create ERR_COMMON_UNAUTHORIZED")
                }

                403 -> {
                    AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                    Handler(Looper.getMainLooper()).post { configListener?.onFail(11403, response.detail ?: "") }
                    EventLogger.addLog(EventLogger.LogLevel.E, "init", "create ERR_COMMON_EXPIRED")
                }

                in 500..599 -> {
                    // Only the 5xx branch also writes an error log that includes the raw status
                    // code.
                    AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                    Handler(Looper.getMainLooper()).post { configListener?.onFail(21500, response.detail ?: "") }
                    EventLogger.addLog(EventLogger.LogLevel.E, "init", "create ERR_INIT_SERVER_ERROR")
                    AsleepLog.errorLog("createUserId http " + response.statusCode)
                }

                else -> {
                    AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                    Handler(Looper.getMainLooper()).post { configListener?.onFail(21000, response.detail ?: "") }
                    EventLogger.addLog(EventLogger.LogLevel.E, "init", "create ERR_INIT_FAILED")
                }
            }
        }
    }

    /**
     * Every step below runs in order on the thread executing this Runnable. createUserId and
     * loadUserInfo each block on their own thread, so the logging and previous-session steps run
     * after the server reply.
     */
    override fun run() {
        EventLogger.apiKey = apiKey
        EventLogger.uploadLog()

        // A session is stopped only when a manager was supplied and its status has a sessionId.
        // Stopping it first matters because a successful init later sets
        // Asleep.sleepTrackingManager to null.
        if (trackingManager != null && trackingManager!!.getTrackingStatus().sessionId != null) {
            trackingManager!!.forceStopSleepTracking()
        }

        // Both null and "" lead to creating a new user. Any other string is treated as an existing
        // ID and looked up.
        if (userId.isNullOrEmpty()) {
            createUserId()
        } else {
            loadUserInfo()
        }

        // These run whether init succeeded or failed. After a successful creation, userId here is
        // already the server-issued ID.
        EventLogger.addBatteryLog()
        EventLogger.setUserId(userId ?: "")

        // The previous on-device session is completed only when Asleep.odaStatus is AVAILABLE,
        // with "" standing in for a missing userId.
        if (Asleep.odaStatus == OdaManager.OdaStatus.AVAILABLE) {
            OndeviceHighball.instance.completePrevSession(true, userId ?: "")
        }
    }

    /**
     * run() calls this only when userId is non-empty, which is what the !! on userId relies on.
     * The thread handling mirrors createUserId: start, join, then read responseContent, which may
     * be null after an interruption.
     */
    private fun loadUserInfo() {
        val uiTask = UserInfoTask(Asleep.apiManager!!, userId!!)
        val uiThread = Thread(uiTask)
        uiThread.start()

        try {
            uiThread.join()
        } catch (e: InterruptedException) {
            uiThread.interrupt()
            AsleepLog.warnLog("createUserId", e)
            AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
        }

        val userInfoRes = uiTask.responseContent
        if (userInfoRes != null) {
            when (userInfoRes.statusCode) {
                in 200..299 -> {
                    val userInfo = userInfoRes.result as UserInfo
                    // Unlike the creation path, the config uses the caller's existing userId,
                    // because the user-info reply is not read for an ID.
                    val asleepConfig = AsleepConfig(apiKey, userId, baseUrl, clientTag, service)

                    val lastSessionInfo = userInfo.lastSessionInfo

                    // A still open server-side session is closed before init reports success
                    if (lastSessionInfo != null && lastSessionInfo.state == "OPEN" && lastSessionInfo.inferenceType != "ON_DEVICE") {
                        // A session that is OPEN with inferenceType ON_DEVICE goes to the else
                        // branch and succeeds at once. Any other state, or a null lastSessionInfo,
                        // does the same.
                        val sessionId = lastSessionInfo.sessionId

                        // With a null sessionId nothing further happens, so no callback is posted
                        // and status is not set.
                        if (sessionId != null) {
                            // Closing uses the same config that will be handed to onSuccess. Its
                            // thread is joined, so success or failure is known before the method
                            // returns.
                            val closeTask = CompleteSessionTask(asleepConfig, sessionId)
                            val closeThread = Thread(closeTask)
                            closeThread.start()

                            try {
                                closeThread.join()
                            } catch (e: InterruptedException) {
                                closeThread.interrupt()
                                AsleepLog.errorLog("closeSessionForOpenThread", e)
                                AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                            }

                            val response = closeTask.responseContent
                            if (response != null) {
                                // A 403 or 404 on close is treated like 2xx: init succeeds, and
                                // the event is logged at warning level as force_close. A 400 or
                                // 401 gives 21000, not 11401. A 5xx gives 21500. A null close
                                // response posts no callback.
                                when (response.statusCode) {
                                    in 200..299, 403, 404 -> {
                                        SessionStorage.removeAll(context)

                                        Asleep.asleepStatus = Asleep.AsleepStatus.Initialized
                                        Asleep.sleepTrackingManager = null

                                        AsleepLog.infoLog("asleepStatus: " + Asleep.asleepStatus.name)
                                        Handler(Looper.getMainLooper()).post { configListener?.onSuccess(userId, asleepConfig) }
                                        EventLogger.addLog(EventLogger.LogLevel.W, "init", "force_close $userId")
                                    }

                                    400, 401 -> {
                                        AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                                        Handler(Looper.getMainLooper()).post { configListener?.onFail(21000, response.detail ?: "") }
                                        EventLogger.addLog(EventLogger.LogLevel.E, "init", "force_close ERR_INIT_FAILED")
                                    }

                                    in 500..599 -> {
                                        AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                                        Handler(Looper.getMainLooper()).post { configListener?.onFail(21500, response.detail ?: "") }
                                        EventLogger.addLog(EventLogger.LogLevel.E, "init", "force_close ERR_INIT_SERVER_ERROR")
                                        AsleepLog.errorLog("closeSessionForOpen http " + response.statusCode)
                                    }

                                    else -> {
                                        AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                                        Handler(Looper.getMainLooper()).post { configListener?.onFail(21000, response.detail ?: "") }
                                        EventLogger.addLog(EventLogger.LogLevel.E, "init", "force_close ERR_INIT_FAILED")
                                    }
                                }
                            }
                        }
                    } else {
                        // This is the plain success path for a user with no open server-side
                        // session. It updates state in the same order as creation and logs "get"
                        // instead of "create".
                        SessionStorage.removeAll(context)

                        Asleep.asleepStatus = Asleep.AsleepStatus.Initialized
                        Asleep.sleepTrackingManager = null

                        AsleepLog.infoLog("asleepStatus: " + Asleep.asleepStatus.name)
                        Handler(Looper.getMainLooper()).post { configListener?.onSuccess(userId, asleepConfig) }
                        EventLogger.addLog(EventLogger.LogLevel.I, "init", "get $userId")
                    }
                }

                // User-info failures add 404, which maps to 11404. Otherwise they map as creation
                // does: 401 to 11401, 403 to 11403, 5xx to 21500, and anything else to 21000.
                401 -> {
                    AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                    Handler(Looper.getMainLooper()).post { configListener?.onFail(11401, userInfoRes.detail ?: "") }
                    EventLogger.addLog(EventLogger.LogLevel.E, "init", "get ERR_COMMON_UNAUTHORIZED")
                }

                403 -> {
                    AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                    Handler(Looper.getMainLooper()).post { configListener?.onFail(11403, userInfoRes.detail ?: "") }
                    EventLogger.addLog(EventLogger.LogLevel.E, "init", "get ERR_COMMON_EXPIRED")
                }

                404 -> {
                    AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                    Handler(Looper.getMainLooper()).post { configListener?.onFail(11404, userInfoRes.detail ?: "") }
                    EventLogger.addLog(EventLogger.LogLevel.E, "init", "get ERR_COMMON_NOT_FOUND")
                }

                in 500..599 -> {
                    AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                    Handler(Looper.getMainLooper()).post { configListener?.onFail(21500, userInfoRes.detail ?: "") }
                    EventLogger.addLog(EventLogger.LogLevel.E, "init", "get ERR_INIT_SERVER_ERROR")
                    // As in creation, only the 5xx case writes an error log carrying the raw HTTP
                    // status.
                    AsleepLog.errorLog("getUserId http " + userInfoRes.statusCode)
                }

                else -> {
                    AsleepLog.infoLog(AsleepStatusHelper.withAsleepStatus(Asleep.Companion, Asleep.AsleepStatus.Uninitialized, "asleepStatus: ").append(Asleep.asleepStatus.name).toString())
                    Handler(Looper.getMainLooper()).post { configListener?.onFail(21000, userInfoRes.detail ?: "") }
                    EventLogger.addLog(EventLogger.LogLevel.E, "init", "get ERR_INIT_FAILED")
                }
            }
        }
    }
}
