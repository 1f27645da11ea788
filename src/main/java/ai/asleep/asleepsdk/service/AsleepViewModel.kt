/*
 * Holds one tracking session for AsleepService and relays its events to remote clients. Tracking
 * begins either fresh through startSleepTracking or, after a process restart, through
 * continueTracking, which reloads the config from the database. Both paths build a
 * SleepTrackingManager whose callbacks store the session id and broadcast to every IListener
 * registered through the binder stub. Closing, or an error in the listed set, sets stopRequested,
 * which the service watches to shut down.
 */
package ai.asleep.asleepsdk.service

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.AsleepServiceStub
import ai.asleep.asleepsdk.IListener
import ai.asleep.asleepsdk.ISleepDataListener
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.data.ErrorCode
import ai.asleep.asleepsdk.data.Session
import ai.asleep.asleepsdk.db.AsleepDatabase
import ai.asleep.asleepsdk.tracking.ApiManager
import ai.asleep.asleepsdk.tracking.SleepTrackingManager
import ai.asleep.asleepsdk.tracking.TrackingStatus

import android.os.Handler
import android.os.Looper
import android.os.RemoteCallbackList
import android.os.RemoteException

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AsleepViewModel : ViewModel() {
    /**
     * Null until a start or a reload sets it, and continueTracking reads null as meaning that
     * nothing has started in this process.
     */
    var asleepConfig: AsleepConfig? = null
    internal var trackingManager: SleepTrackingManager? = null
    var sessionId: String? = null
    val userId: LiveData<String> = MutableLiveData<String>()
    /**
     * Holds the last progress from onUpload, and stays null until the first upload.
     */
    val uploadProgress = MutableLiveData<Int?>(null)

    /**
     * RemoteCallbackList keeps the registered remote listeners and drops a client once its binder
     * dies.
     */
    val listeners = RemoteCallbackList<IListener>()
    val sleepBinder = object : AsleepServiceStub() {
        override fun getSleepData(listener: ISleepDataListener?) {
            // Nothing happens when no manager exists yet, and the adapter tolerates a null
            // listener.
            trackingManager?.requestAnalysis(AnalysisListenerAdapter(listener))
        }

        override fun registerListener(listener: IListener?) {
            listeners.register(listener)
        }

        override fun unregisterListener(listener: IListener?) {
            listeners.unregister(listener)
        }
    }

    private val stopRequested = MutableLiveData(false)
    /**
     * Exposes the same LiveData object as stopRequested, so a write through either name reaches
     * the service's observer.
     */
    val fgsStopRequested: MutableLiveData<Boolean> = stopRequested

    val binder: AsleepServiceStub
        get() = sleepBinder

    val trackingStatus: TrackingStatus?
        get() = trackingManager?.getTrackingStatus()

    private fun createSleepTrackingManager() {
        // Each call replaces trackingManager with one built from the current asleepConfig, and
        // nothing here stops the previous manager.
        trackingManager =
            Asleep.createSleepTrackingManager(asleepConfig, object : SleepTrackingManager.TrackingListener {
                override fun onClose(sessionId: String) {
                    // The id is stored before listeners are told and before stopRequested is set,
                    // and setting value requires the main thread.
                    this@AsleepViewModel.sessionId = sessionId
                    listeners.notifyListeners { it.onStopTrackingReceived(this@AsleepViewModel.sessionId) }
                    stopRequested.value = true
                }

                override fun onCreate() {
                    // The session id is taken from the manager's status at the moment the session
                    // is created.
                    this@AsleepViewModel.sessionId = trackingStatus?.sessionId
                    listeners.notifyListeners { it.onStartTrackingReceived(this@AsleepViewModel.sessionId) }
                }

                override fun onFail(errorCode: Int, detail: String) {
                    // These error codes end the foreground service
                    if (setOf(
                            11003, 22000, 22401, 22409, 22422, 22500, 23400, 23401, 23403,
                            23404, 23413, 24000, 24400, 24401, 24403, 24404, 24500
                        ).contains(errorCode)
                    ) {
                        // The persisted flag is cleared and AsleepService is asked to stop the
                        // foreground service. Listeners are notified of every error, listed or not.
                        Asleep.dbHelper?.saveFgsAlive(false)
                        stopRequested.value = true
                    }
                    listeners.notifyListeners { it.onErrorCodeReceived(ErrorCode(errorCode, detail)) }
                }

                override fun onUpload(progress: Int) {
                    // Like the other callbacks that set a value, this must run on the main thread
                    // because LiveData's value setter requires it.
                    uploadProgress.value = progress
                    listeners.notifyListeners{it.onSequenceReceived(progress)}
                }

            })
    }

    private inline fun RemoteCallbackList<IListener>.notifyListeners(
        action: (IListener) -> Unit
    ) {
        // beginBroadcast and finishBroadcast must be paired, and a RemoteException from one client
        // is logged so that the others are still notified.
        val n = beginBroadcast()
        for (i in 0 until n) {
            try {
                action(getBroadcastItem(i))
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        finishBroadcast()
    }


    private fun startTracking() {
        trackingManager?.startSleepTracking()
    }

    fun continueTracking() {
        if (asleepConfig == null) { // 새로 켜진 프로세스
            if (Asleep.hasUnfinishedSession(Asleep.context)) { // 수면 추적중인 상태라면, 이어서 추적
                // A new database helper replaces any existing one, the config and odaStatus are
                // loaded from it, and then the manager is built and started.
                Asleep.dbHelper = AsleepDatabase(Asleep.context)
                Asleep.dbHelper?.let { db ->
                    asleepConfig = db.asleepConfig
                    Asleep.odaStatus = db.odaStatus
                }
                createSleepTrackingManager()
                startTracking()
            }
        }
    }

    fun startSleepTracking(asleepConfig: AsleepConfig) {
        // The ApiManager is created only once per process, so a later config with a different
        // baseUrl or apiKey does not replace it.
        if (Asleep.apiManager == null) Asleep.apiManager = ApiManager(asleepConfig.baseUrl, asleepConfig.apiKey)
        this.asleepConfig = asleepConfig
        createSleepTrackingManager()
        startTracking()
    }

    fun stopSleepTracking() {
        // Stopping is skipped when no session id exists yet.
        if (trackingStatus?.sessionId != null) {
            trackingManager?.stopSleepTracking()
        }
    }

    /**
     * Results are posted to the main looper so the listener is called on the main thread, and a
     * null listener drops them.
     */
    class AnalysisListenerAdapter(val listener: ISleepDataListener?) : SleepTrackingManager.AnalysisListener {
        override fun onFail(errorCode: Int, detail: String) {
            Handler(Looper.getMainLooper()).post { listener?.onFail(errorCode, detail) }
        }

        override fun onSuccess(session: Session) {
            Handler(Looper.getMainLooper()).post { listener?.onSuccess(session) }
        }
    }
}
