/*
 * Holds the SDK's process-wide state in the companion and drives setup. initAsleepConfig keeps the
 * application context, opens the database, builds an ApiManager and hands the rest to an InitTask
 * on a new thread. createSleepTrackingManager reads that stored context, so initAsleepConfig has
 * to run first or the lateinit read throws. The status fields are volatile because the worker
 * thread and the caller's thread both touch them.
 */
package ai.asleep.asleepsdk

import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.data.Session
import ai.asleep.asleepsdk.db.AsleepDatabase
import ai.asleep.asleepsdk.task.InitTask
import ai.asleep.asleepsdk.tracking.ApiManager
import ai.asleep.asleepsdk.tracking.Reports
import ai.asleep.asleepsdk.tracking.SleepTrackingManager
import ai.asleep.asleepsdk.util.SessionStorage
import ai.asleep.asleepsdk.util.infoLog

import android.content.Context

/**
 * Entry point of the SDK. The state lives in the companion, so callers use Asleep.x directly.
 */
class Asleep {

    /**
     * Tracking life cycle: init gives Initialized, a tracking manager makes it TrackingReady, and
     * start/stop move through Starting, Started, Stopping and Stopped.
     */
    enum class AsleepStatus {
        Uninitialized,
        Initialized,
        TrackingReady,
        Starting,
        Started,
        Stopping,
        Stopped,
    }

    interface AsleepConfigListener {
        fun onSuccess(userId: String?, asleepConfig: AsleepConfig?)
        fun onFail(errorCode: Int, detail: String)
    }

    interface AsleepSetupListener {
        fun onProgress(progress: Int)
        fun onComplete()
        fun onFail(errorCode: Int, detail: String)
    }

    interface AsleepSleepDataListener {
        fun onSleepDataReceived(session: Session)
        fun onFail(errorCode: Int, detail: String)
    }

    interface AsleepLogger {
        fun i(tag: String, msg: String, throwable: Throwable?)
        fun d(tag: String, msg: String, throwable: Throwable?)
        fun w(tag: String, msg: String, throwable: Throwable?)
        fun e(tag: String, msg: String, throwable: Throwable?)
    }

    companion object {
        /**
         * Assigned only in initAsleepConfig; reading it earlier throws
         * UninitializedPropertyAccessException, which EventLogger.addBatteryLog catches.
         */
        lateinit var context: Context

        @Volatile
        var asleepStatus: AsleepStatus = AsleepStatus.Uninitialized

        @Volatile
        var odaStatus: OdaManager.OdaStatus = OdaManager.OdaStatus.IDLE

        internal var apiManager: ApiManager? = null
        var dbHelper: AsleepDatabase? = null
        internal var sleepTrackingManager: SleepTrackingManager? = null
        var userId: String? = null

        var asleepSetupListener: AsleepSetupListener? = null
        var asleepLogger: AsleepLogger? = null

        /**
         * Creates the user (userId null or empty) or loads it, on a worker thread; the listener is
         * called on the main thread. Every request carries apiKey.
         */
        fun initAsleepConfig(
            context: Context,
            apiKey: String,
            userId: String?,
            baseUrl: String?,
            callbackUrl: String?,
            service: String?,
            asleepConfigListener: AsleepConfigListener?,
        ) {
            // Stores the application context rather than the caller's, since the companion keeps
            // it for the life of the process.
            this.context = context.applicationContext
            // Opened once; a repeated init reuses the first helper.
            if (dbHelper == null) dbHelper = AsleepDatabase(this.context)
            // Replaced on every call, so a later init with another key or base URL applies to the
            // requests that follow.
            apiManager = ApiManager(baseUrl, apiKey)
            infoLog("asleepStatus: ${asleepStatus.name}")
            // InitTask gets the tracking manager as it is at this moment, which is null until
            // createSleepTrackingManager has run.
            Thread(
                InitTask(
                    this.context,
                    apiKey,
                    userId,
                    baseUrl,
                    callbackUrl,
                    service,
                    asleepConfigListener,
                    sleepTrackingManager,
                )
            ).start()
        }

        /**
         * A null config gives no manager. Once initialized, a new manager makes tracking ready.
         */
        internal fun createSleepTrackingManager(
            asleepConfig: AsleepConfig?,
            trackingListener: SleepTrackingManager.TrackingListener,
        ): SleepTrackingManager? {
            if (asleepConfig == null) return null
            val manager = SleepTrackingManager(context, asleepConfig, trackingListener)
            // Replaces any previous manager in the companion, whatever the current status.
            sleepTrackingManager = manager
            // Only Initialized advances; if the status is, for example, Started, it stays as it is
            // while the manager is swapped.
            if (asleepStatus == AsleepStatus.Initialized) {
                asleepStatus = AsleepStatus.TrackingReady
                infoLog("asleepStatus: ${asleepStatus.name}")
            }
            return manager
        }

        fun createReports(asleepConfig: AsleepConfig?): Reports? {
            // Builds a Reports for any config, null included.
            return Reports(asleepConfig)
        }

        /**
         * Delegates to SessionStorage with the context passed in, not the stored one.
         */
        fun hasUnfinishedSession(context: Context): Boolean = SessionStorage.isTracking(context)
    }
}
