/*
 * Runs one sleep-tracking session from start to stop. startSleepTracking checks the shared
 * Asleep.asleepStatus, the mic permission and Asleep.odaStatus. On IDLE it starts a
 * RecordingThread directly; on AVAILABLE it first runs a ModelLoadTask and starts the
 * RecordingThread from its success callback. RecordingThread creates or resumes a session id,
 * starts an UploadDataTask on a worker thread and then starts the AudioRecorder, whose onRecord
 * callback restarts that worker once it has exited. stopSleepTracking runs a StopThread that halts
 * recording, completes the session through Asleep.apiManager and reports the result. Every caller
 * callback is posted to the main looper, and upload outcomes are tallied in logAudioBuffer and
 * written to EventLogger in chunks.
 */
package ai.asleep.asleepsdk.tracking

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.Asleep.AsleepStatus
import ai.asleep.asleepsdk.OdaManager
import ai.asleep.asleepsdk.ResultCallback
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.data.Session
import ai.asleep.asleepsdk.data.SessionId
import ai.asleep.asleepsdk.db.ModelDownloadState
import ai.asleep.asleepsdk.recorder.AudioRecorder
import ai.asleep.asleepsdk.recorder.OndeviceHighball
import ai.asleep.asleepsdk.recorder.RecordListener
import ai.asleep.asleepsdk.task.LiveAnalysisTask
import ai.asleep.asleepsdk.task.ModelLoadTask
import ai.asleep.asleepsdk.task.UploadDataTask
import ai.asleep.asleepsdk.util.EventLogger
import ai.asleep.asleepsdk.util.SessionStorage
import ai.asleep.asleepsdk.util.errorLog
import ai.asleep.asleepsdk.util.infoLog
import ai.asleep.asleepsdk.util.warnLog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

import androidx.core.app.ActivityCompat

/**
 * Owns the recorder and worker threads for one Context. sessionId also serves as the open-session
 * flag: startSleepTracking refuses to begin while it is non-null, and the stop and failure paths
 * clear it.
 */
internal class SleepTrackingManager (
    val context: Context,
    private val asleepConfig: AsleepConfig,
    val trackingListener: TrackingListener,
) {
    /**
     * Written by RecordingThread after a create or load. It is read by onRecord, requestAnalysis,
     * StopThread and RecordingListener on different threads without a lock; null means no session
     * is open.
     */
    var sessionId : String? = null

    /**
     * The thread that creates or resumes the session. stopRecord and StopThread join it so that
     * its final startRecording call has finished before the recorder is stopped.
     */
    private var sessionThread: RecordingThread? = null
    /**
     * The last stop worker. forceStopSleepTracking joins it, while stopSleepTracking starts it and
     * returns without waiting.
     */
    private var stopThread: StopThread? = null
    /**
     * The worker running uploadTask, not the RecordingThread. onRecord starts a fresh one whenever
     * the previous one has finished, and StopThread gives it 100 ms before interrupting it.
     */
    private var recordingThread: Thread? = null

    /**
     * Created once per manager and reused across sessions. Its listener is the only link from
     * recorded files back to the upload worker.
     */
    private val audioRecorder =
        AudioRecorder(
            context.getExternalFilesDir(null)?.path.toString(),
            object : RecordListener {
                // Called for each recorded file. sequence and path are not used here, because the
                // recorder and uploadTask share fileQueue, which RecordingThread wires up before
                // recording starts.
                override fun onRecord(
                    sequence: Int,
                    path: String,
                ) {
                    // Restarts the worker only when all of these hold: a session is open, a worker
                    // was started before, that worker has exited, and a task exists. This keeps at
                    // most one live worker per uploadTask.
                    if (sessionId != null && recordingThread != null
                        && !recordingThread!!.isAlive && uploadTask != null) {
                        recordingThread = Thread(uploadTask)
                        recordingThread!!.start()
                    }
                }

                // Recorder failures go straight to the caller on the main thread. The status is
                // not changed here.
                override fun onFail(code: Int, detail: String) {
                    Handler(Looper.getMainLooper()).post {
                        trackingListener.onFail(code, detail)
                    }
                }
            },
            context,
        )

    /**
     * Guarded by recordStopped, so a second call does nothing. The flag is set before the join,
     * and sessionThread is joined so stopRecording cannot run while that thread may still be about
     * to call startRecording. If the join is interrupted, the session thread is interrupted and
     * the recorder is stopped anyway.
     */
    fun stopRecord() {
        if (audioRecorder.recordStopped.not()) {
            audioRecorder.setRecordStopped()
            if (sessionThread != null) {
                try {
                    sessionThread!!.join()
                } catch (e: InterruptedException) {
                    sessionThread!!.interrupt()
                    warnLog("stopRecord", e)
                }
            }
            audioRecorder.stopRecording()
        }
    }

    /**
     * Runs a StopThread with a null listener, so no completion result reaches the caller, and
     * blocks the calling thread until it ends. From RecordingListener.onUpload it is called after
     * stopRecord has set recordStopped, so that StopThread takes its already-stopped branch and
     * returns.
     */
    fun forceStopSleepTracking() {
        stopThread = StopThread(audioRecorder, sessionThread, asleepConfig, null)
        stopThread!!.start()

        try {
            stopThread!!.join()
        } catch (e: InterruptedException) {
            stopThread!!.interrupt()

            warnLog("forceStopSleepTracking", e)
        }
    }

    /**
     * The number of full chunks already logged. With startIndex and chunkSize it gives the slot
     * number of the first entry now in logAudioBuffer.
     */
    private var chunkIndex = 0
    /**
     * The number of outcomes per upload log line. For example, startIndex 4 and chunkIndex 2 give
     * a line that starts with 4+120*2 = 244.
     */
    private val chunkSize = 120
    /**
     * The regex puts a space after every 10 characters of the joined digits, so a full line of 120
     * shows twelve groups of ten.
     */
    private val logGroupSize = 10
    /**
     * Holds one digit per upload outcome: 1 from onUpload and 0 from onFail. Every access
     * synchronizes on the list itself, because the upload worker appends to it and StopThread
     * flushes it.
     */
    private val logAudioBuffer = mutableListOf<Int>()
    /**
     * The slot offset that log lines and UploadDataTask start from. It is 0 for a new session; on
     * resume it is the elapsed time divided into 30-second slots.
     */
    var startIndex: Int = 0

    /**
     * Set true only in ModelLoadTask's onSuccess and false on the IDLE path. It chooses the
     * on-device or plain completion call in StopThread and whether analysis receives
     * ondeviceHighball.
     */
    var ondeviceEnabled = false
    /**
     * Assigned from OndeviceHighball.instance when odaStatus is AVAILABLE. Calls on it are all
     * null-safe, so the IDLE path can run with it unset.
     */
    var ondeviceHighball: OndeviceHighball? = null
    /**
     * Built by RecordingThread once per session. onRecord wraps this same task object in each new
     * worker thread.
     */
    var uploadTask: UploadDataTask? = null

    /**
     * Returns the three paths that StopThread uses as files[0], files[1] and files[2]. Without an
     * ondeviceHighball it returns three empty strings, so that indexing still has three elements.
     */
    fun getOndeviceAILogitFiles(isLastSession: Boolean): Array<String> {
        return ondeviceHighball?.getLogitFiles(isLastSession)
            ?: arrayOf("", "", "")
    }

    /**
     * A snapshot that carries only the current sessionId.
     */
    fun getTrackingStatus(): TrackingStatus {
        return TrackingStatus(sessionId)
    }

    /**
     * A callback handed to LiveAnalysisTask. This class itself only calls onFail, and only when no
     * session id exists.
     */
    interface AnalysisListener {
        fun onFail(errorCode: Int, detail: String)

        fun onSuccess(session: Session)
    }

    /**
     * Does not block. When sessionId is null or empty it posts onFail(31000) to the main thread;
     * otherwise each call starts its own LiveAnalysisTask thread, so repeated calls run at the
     * same time. The on-device instance is passed only when ondeviceEnabled is true.
     */
    fun requestAnalysis(analysisListener: AnalysisListener) {
        if (sessionId.isNullOrEmpty()) {
            Handler(Looper.getMainLooper()).post {
                analysisListener.onFail(31000,
                    "SessionId is empty.")
            }
            return
        }

        infoLog("Tracking: request analysis")

        val analyzeSleepTask = LiveAnalysisTask(
            asleepConfig,
            sessionId!!,
            analysisListener,
            if (ondeviceEnabled) ondeviceHighball else null
        )
        val analyzeSleepThread = Thread(analyzeSleepTask)
        analyzeSleepThread.start()
    }

    /**
     * Returns quickly, and the session is created later on another thread. Every failure exit
     * after the status becomes Starting resets it to TrackingReady, and so does a failed model
     * load. On the successful paths, RecordingThread decides the next status.
     */
    fun startSleepTracking() {
        val asleep = Asleep
        // Only TrackingReady or Stopped may start. Any other status is rejected with a warning
        // only, with no callback and no status change.
        when(asleep.asleepStatus) {
            AsleepStatus.TrackingReady, AsleepStatus.Stopped -> {
                // If the current status is TrackingReady or Stopped, continue with the startSleepTracking process
            }
            else -> {
                warnLog("Cannot start because the current state is ${asleep.asleepStatus.name}")
                return
            }
        }

        // Set before the checks below, so that a second call made during setup is rejected by the
        // when above.
        Asleep.asleepStatus = AsleepStatus.Starting
        infoLog("asleepStatus: ${Asleep.asleepStatus.name}")

        // The permission is checked before the open-session check. A missing mic permission
        // therefore reports 11002 even while a session id is set.
        if (
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Asleep.asleepStatus = AsleepStatus.TrackingReady
            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
            Handler(Looper.getMainLooper()).post {
                trackingListener.onFail(
                    11002,
                    "No mic permission",
                )
            }
            return
        }

        // A non-null sessionId means a session is already open. The status is set to TrackingReady
        // and the method returns without any callback.
        if (sessionId != null) {
            Asleep.asleepStatus = AsleepStatus.TrackingReady
            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
            warnLog("Tracking: already started")
            return
        }

        // Registered here for both the cloud and the ODA paths; stopSleepTracking unregisters it.
        EventLogger.registerReceiver()
        // Picks the path. UNAVAILABLE and VALIDATING fail with a callback, IDLE starts recording
        // without on-device processing, and only AVAILABLE continues to the model and userId
        // checks below.
        when (Asleep.odaStatus) {
            OdaManager.OdaStatus.UNAVAILABLE -> {
                Asleep.asleepStatus = AsleepStatus.TrackingReady
                infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                warnLog("ODA is unavailable.")
                Handler(Looper.getMainLooper()).post {
                    trackingListener.onFail(
                        10001,
                        "ODA is unavailable.",
                    )
                }
                return
            }
            OdaManager.OdaStatus.VALIDATING -> {
                Asleep.asleepStatus = AsleepStatus.TrackingReady
                infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                warnLog("Setup has not been completed yet")
                Handler(Looper.getMainLooper()).post {
                    trackingListener.onFail(
                        10000,
                        "Setup has not been completed yet.",
                    )
                }
                return
            }
            // The cloud path returns here, so neither the model-state check nor the userId check
            // below applies to it.
            OdaManager.OdaStatus.IDLE -> {
                ondeviceEnabled = false
                infoLog("Tracking: request start tracking - Cloud")
                sessionThread = RecordingThread(audioRecorder, asleepConfig, trackingListener)
                sessionThread!!.start()

                return
            }
            // Only this branch falls through, and it keeps the shared on-device instance for the
            // later calls.
            OdaManager.OdaStatus.AVAILABLE -> {
                ondeviceHighball = OndeviceHighball.instance
            }
        }

        // This also fails when dbHelper is null, since null is not COMPLETED. The path logs the
        // event but calls no listener.
        if (Asleep.dbHelper?.getModelDownloadState() != ModelDownloadState.COMPLETED) {
            warnLog("Tracking: attestation is not prepared yet.")
            EventLogger.addLog(EventLogger.LogLevel.E, "attestation", "Attestation is not prepared yet.")
            Asleep.asleepStatus = AsleepStatus.TrackingReady
            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
            return
        }

        // A null userId fails with 22000 before any model work starts.
        if (asleepConfig.userId == null) {
            Asleep.asleepStatus = AsleepStatus.TrackingReady
            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
            Handler(Looper.getMainLooper()).post {
                trackingListener.onFail(
                    22000,
                    "userId is empty.",
                )
            }
            return
        }

        // Loads the model off the calling thread. On success the session is started from the model
        // thread, and ondeviceEnabled is set first so that RecordingThread and StopThread see
        // on-device mode.
        val modelLoadTask =
            ModelLoadTask(
                asleepConfig.userId,
                ondeviceHighball,
                object : ResultCallback {
                    override fun onSuccess() {
                        EventLogger.addLog(EventLogger.LogLevel.I, "attestation", "success")

                        ondeviceEnabled = true
                        infoLog("Tracking: succeeded attestation and request start tracking - ODA")
                        sessionThread = RecordingThread(audioRecorder, asleepConfig, trackingListener)
                        sessionThread?.start()
                    }

                    // Every failure resets the status, but only code 10003 reaches the caller,
                    // relabelled as 22000 and carrying the task's detail. All other codes are only
                    // logged.
                    override fun onFail(code: Int, detail: String) {
                        errorLog("Tracking: failed attestation")
                        EventLogger.addLog(EventLogger.LogLevel.E, "attestation", "fail $code - $detail")
                        Asleep.asleepStatus = AsleepStatus.TrackingReady
                        infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                        if (code == 10003) {
                            Handler(Looper.getMainLooper()).post {
                                trackingListener.onFail(
                                    22000,
                                    detail,
                                )
                            }
                        }
                    }
                },
            )

        val modelLoadThread = Thread(modelLoadTask)
        modelLoadThread.start()
    }

    /**
     * Allowed only from Started. It sets Stopping and returns at once; StopThread later delivers
     * onClose or onFail through trackingListener.
     */
    fun stopSleepTracking() {
        if (Asleep.asleepStatus != AsleepStatus.Started) {
            warnLog("Cannot start because the current state is ${Asleep.asleepStatus.name}")
            return
        }
        Asleep.asleepStatus = AsleepStatus.Stopping
        infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
        infoLog("Tracking: request stop")

        // Paired with the registerReceiver call in startSleepTracking.
        EventLogger.unregisterReceiver()
        stopThread = StopThread(audioRecorder, sessionThread, asleepConfig, trackingListener)
        stopThread!!.start()
    }

    private inner class StopThread (
        private val audioRecorder: AudioRecorder?,
        private val recordingThread: RecordingThread?,
        val asleepConfig: AsleepConfig,
        val trackingListener: TrackingListener?,
    ): Thread() {

        /**
         * The early branch below returns before the completion call and before the log upload,
         * SessionStorage removal and reset at the end. Status becomes Stopped there only in
         * on-device mode.
         */
        override fun run() {
            // Already stopped
            if (audioRecorder != null && audioRecorder.recordStopped) {
                if (ondeviceEnabled) {
                    ondeviceHighball?.resetHighball()
                    Asleep.asleepStatus = AsleepStatus.Stopped
                }
                warnLog("Tracking: already stopped")
                return
            }

            // Skipped when no RecordingThread was ever started. In that case the recorder is still
            // stopped and the session is still completed below.
            if (recordingThread != null) {
                // Gives the upload worker up to 100 ms to finish, then interrupts it whether or
                // not it has ended.
                if (this@SleepTrackingManager.recordingThread != null && this@SleepTrackingManager.recordingThread!!.isAlive) {
                    this@SleepTrackingManager.recordingThread!!.join(100)
                    this@SleepTrackingManager.recordingThread!!.interrupt()
                }

                // Marks the recorder as stopped before flushing and joining, as stopRecord does.
                audioRecorder?.setRecordStopped()

                // Flushes a partial chunk so that outcomes since the last full 120 are still
                // logged. For example, after 245 outcomes with startIndex 0, chunkIndex is 2 and 5
                // digits remain, logged under 240. chunkIndex is then reset for the next session.
                synchronized(logAudioBuffer) {
                    if (logAudioBuffer.size > 0) {
                        EventLogger.addLog(EventLogger.LogLevel.I, "upload", "${startIndex+chunkSize*chunkIndex} ${logAudioBuffer.joinToString("").replace(Regex("(.{$logGroupSize})"), "$1 ")}")
                        logAudioBuffer.clear()
                    }
                    chunkIndex = 0
                }

                // Waits for the RecordingThread so that stopRecording does not race its
                // startRecording.
                try {
                    recordingThread.join()
                } catch (e: InterruptedException) {
                    recordingThread.interrupt()
                    warnLog("startTrackingThread", e)
                }
            }

            audioRecorder?.stopRecording()

            // With no session id nothing is completed, but the cleanup after this block still
            // runs.
            if (sessionId != null) {
                // On-device mode sends filesDir and the three paths from
                // getOndeviceAILogitFiles(false). Otherwise the plain completion call is made with
                // 0 as its third argument.
                val completeSleepSessionResponse = if (ondeviceEnabled) {
                    val outputDir = context.filesDir
                    val files = getOndeviceAILogitFiles(false)
                    Asleep.apiManager?.completeOndeviceSleepSession(asleepConfig.userId,
                        sessionId!!, outputDir, files[0], files[1], files[2])
                } else {
                    Asleep.apiManager?.completeSleepSession(asleepConfig.userId, sessionId!!, 0)
                }

                // A null response, which includes the case where apiManager is null, reports 24000
                // with an empty detail. It leaves sessionId set, since the clearing line below is
                // inside the else.
                if (completeSleepSessionResponse == null) {
                    Asleep.asleepStatus = AsleepStatus.Stopped
                    infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                    Handler(Looper.getMainLooper()).post {
                        trackingListener?.onFail(
                            24000,
                            "",
                        )
                    }
                } else {
                    // Each HTTP status maps to its own caller error code, and every branch sets
                    // Stopped. On-device data is cleared in every branch except the else branch.
                    when (completeSleepSessionResponse.statusCode) {
                        in 200..299 -> {
                            // Copied before clearing, so that onClose, which runs later on the
                            // main thread, still receives the id.
                            val closedSessionId = sessionId

                            sessionId = null
                            if (ondeviceEnabled) {
                                ondeviceHighball?.clearSavedData()
                            }
                            Asleep.asleepStatus = AsleepStatus.Stopped
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener?.onClose(
                                    closedSessionId!!,
                                )
                            }
                            EventLogger.addLog(EventLogger.LogLevel.I, "tracking", "close $closedSessionId")
                        }
                        // Unlike 403 and 404, this branch does not clear sessionId itself; the
                        // assignment after the when does that.
                        401 -> {
                            if (ondeviceEnabled) {
                                ondeviceHighball?.clearSavedData()
                            }
                            Asleep.asleepStatus = AsleepStatus.Stopped
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener?.onFail(
                                    24401,
                                    completeSleepSessionResponse.detail ?: "",
                                )
                            }
                            EventLogger.addLog(EventLogger.LogLevel.I, "tracking",  "close ERR_CLOSE_UNAUTHORIZED")
                        }
                        403 -> {
                            sessionId = null
                            if (ondeviceEnabled) {
                                ondeviceHighball?.clearSavedData()
                            }
                            Asleep.asleepStatus = AsleepStatus.Stopped
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener?.onFail(
                                    24403,
                                    completeSleepSessionResponse.detail ?: "",
                                )
                            }
                            EventLogger.addLog(EventLogger.LogLevel.I, "tracking",  "close ERR_CLOSE_FORBIDDEN")
                        }
                        400 -> {
                            if (ondeviceEnabled) {
                                ondeviceHighball?.clearSavedData()
                            }
                            Asleep.asleepStatus = AsleepStatus.Stopped
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener?.onFail(
                                    24400,
                                    completeSleepSessionResponse.detail ?: "",
                                )
                            }
                            EventLogger.addLog(EventLogger.LogLevel.I, "tracking",  "close ERR_CLOSE_BAD_REQUEST")
                        }
                        404 -> {
                            sessionId = null
                            if (ondeviceEnabled) {
                                ondeviceHighball?.clearSavedData()
                            }
                            Asleep.asleepStatus = AsleepStatus.Stopped
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener?.onFail(
                                    24404,
                                    completeSleepSessionResponse.detail ?: "",
                                )
                            }
                            EventLogger.addLog(EventLogger.LogLevel.I, "tracking",  "close ERR_CLOSE_NOT_FOUND")
                        }
                        in 500..599 -> {
                            if (ondeviceEnabled) {
                                ondeviceHighball?.clearSavedData()
                            }
                            Asleep.asleepStatus = AsleepStatus.Stopped
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener?.onFail(
                                    24500,
                                    completeSleepSessionResponse.detail ?: "",
                                )
                            }
                            EventLogger.addLog(EventLogger.LogLevel.I, "tracking",  "close ERR_CLOSE_SERVER_ERROR")
                            errorLog("completeSleepSession http ${completeSleepSessionResponse.statusCode}")
                        }
                        else -> {
                            Asleep.asleepStatus = AsleepStatus.Stopped
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener?.onFail(
                                    24000,
                                    completeSleepSessionResponse.detail ?: "",
                                )
                            }
                            EventLogger.addLog(EventLogger.LogLevel.I, "tracking", "close ERR_CLOSE_FAILED")
                        }
                    }
                    // Clears the session for every non-null response, whichever branch ran, so a
                    // later start is not blocked by the open-session check.
                    sessionId = null
                }
            }

            // Runs on every path that gets past the already-stopped check, including a null
            // completion response and a missing session id: logs are uploaded, stored session data
            // is removed and the on-device state is reset.
            EventLogger.uploadLog()
            SessionStorage.removeAll(context)
            ondeviceHighball?.resetHighball()
        }
    }

    /**
     * Creates a new session or resumes the stored one, then starts the upload worker and the
     * recorder, in that order. The constructor's trackingListener is the caller's listener, and
     * RecordingListener wraps it to add bookkeeping.
     */
    private inner class RecordingThread (
        private val recorder: AudioRecorder,
        private val asleepConfig: AsleepConfig,
        private val trackingListener: TrackingListener,
    ): Thread() {
        /**
         * The listener given to UploadDataTask. It forwards upload events to the caller on the
         * main thread and records them in logAudioBuffer. onCreate and onClose do nothing here,
         * because RecordingThread and StopThread post those callbacks directly.
         */
        inner class RecordingListener (
            private val manager: SleepTrackingManager,
            private val recordingThread: RecordingThread,
        ): TrackingListener {
            override fun onCreate() {}

            override fun onClose(sessionId: String) {}

            /**
             * Ignored once sessionId is null, so events after a stop are neither forwarded nor
             * counted.
             */
            override fun onUpload(sequence: Int) {
                if (manager.sessionId != null) {
                    Handler(Looper.getMainLooper()).post {
                        recordingThread.trackingListener.onUpload(sequence)
                    }

                    synchronized(manager.logAudioBuffer) {
                        manager.logAudioBuffer.add(1)
                        // Every 120 outcomes become one log line. For example, with startIndex 0
                        // the third line starts with 0+120*2 = 240, followed by 120 digits in
                        // groups of ten.
                        if (manager.logAudioBuffer.size >= manager.chunkSize) {
                            EventLogger.addLog(EventLogger.LogLevel.I, "upload", "${manager.startIndex+manager.chunkSize*manager.chunkIndex} ${manager.logAudioBuffer.joinToString("").replace(Regex("(.{${manager.logGroupSize}})"), "$1 ")}")
                            manager.logAudioBuffer.clear()
                            manager.chunkIndex++
                        }
                    }
                    // Checked on every upload: if the on-device model failed to load, the session
                    // ends locally. Order matters: sessionId is cleared and stopRecord sets
                    // recordStopped before forceStopSleepTracking, so that StopThread returns
                    // early and no completion call is sent.
                    if (manager.ondeviceEnabled && manager.ondeviceHighball?.isModelLoadFailed == true) {
                        warnLog("Failed to load the model.")
                        EventLogger.addLog(
                            EventLogger.LogLevel.E,
                            "SleepTrackingManager",
                            "onUpload ondeviceModelLoadFailed"
                        )
                        manager.ondeviceHighball?.resetHighball()
                        Asleep.asleepStatus = AsleepStatus.Stopped
                        infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                        manager.sessionId = null
                        manager.stopRecord()
                        SessionStorage.removeAll(manager.context)

                        manager.forceStopSleepTracking()
                    }
                }
            }

            /**
             * Every failure is forwarded to the caller first, including 11005 and 11006, which
             * then only log a notice and return without being counted.
             */
            override fun onFail(code: Int, detail: String) {
                Handler(Looper.getMainLooper()).post {
                    recordingThread.trackingListener.onFail(code, detail)
                }

                when (code) {
                    11005 -> {
                        EventLogger.addLog(EventLogger.LogLevel.W, "audio",  "silenced")
                        return
                    }
                    11006 -> {
                        EventLogger.addLog(EventLogger.LogLevel.W, "audio",  "unsilenced")
                        return
                    }
                    in setOf(23400, 23401, 23403, 23404, 23413, 24403) -> {
                        Asleep.asleepStatus = AsleepStatus.Stopped
                        infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                        manager.sessionId = null
                        manager.stopRecord()
                        SessionStorage.removeAll(manager.context)
                    }
                    else -> {}
                }
                // The same chunking as in onUpload, with 0 marking the failed slot.
                synchronized(manager.logAudioBuffer) {
                    manager.logAudioBuffer.add(0)
                    if (manager.logAudioBuffer.size >= manager.chunkSize) {
                        EventLogger.addLog(EventLogger.LogLevel.I, "upload", "${manager.startIndex+manager.chunkSize*manager.chunkIndex} ${manager.logAudioBuffer.joinToString("").replace(Regex("(.{${manager.logGroupSize}})"), "$1 ")}")
                        manager.logAudioBuffer.clear()
                        manager.chunkIndex++
                    }
                }
            }
        }

        /**
         * Runs on the thread that constructs this object, before run(). Every start therefore
         * begins at chunk 0 and slot 0 until a resume sets startIndex in run().
         */
        init {
            chunkIndex = 0
            startIndex = 0
        }

        /**
         * Sets sessionId, startIndex and uploadTask on the outer manager, which StopThread and
         * onRecord read later.
         */
        override fun run() {
            // If the recorder check fails, no session is created and the status goes back to
            // TrackingReady with error 11003.
            if (recorder.checkRecording().not()) {
                Asleep.asleepStatus = AsleepStatus.TrackingReady
                infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                Handler(Looper.getMainLooper()).post {
                    trackingListener.onFail(
                        11003,
                        "Failed to check recording",
                    )
                }

                EventLogger.addLog(EventLogger.LogLevel.E, "audio",  "fail check recording")
                return
            }

            // Depends on odaStatus rather than ondeviceEnabled. Any earlier on-device session for
            // this user is completed before a new one starts, and a null userId skips the call.
            if (Asleep.odaStatus == OdaManager.OdaStatus.AVAILABLE) asleepConfig.userId?.let {
                ondeviceHighball?.completePrevSession(true, it)
            }

            // With no stored tracking state, a new session is created on the server; otherwise the
            // stored id is loaded.
            if (SessionStorage.isTracking(context).not()) {
                val createSleepSessionResponse = Asleep.apiManager?.createSleepSession(
                    asleepConfig.userId,
                    asleepConfig.service,
                    asleepConfig.callbackUrl,
                    ondeviceEnabled)

                // A null response, including a missing apiManager, reports 22000 with an empty
                // detail and leaves sessionId null.
                if (createSleepSessionResponse == null) {
                    Asleep.asleepStatus = AsleepStatus.TrackingReady
                    infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                    Handler(Looper.getMainLooper()).post {
                        trackingListener.onFail(
                            22000,
                            "",
                        )
                    }
                } else {
                    when (createSleepSessionResponse.statusCode) {
                        in 200..299 -> {
                            // Only the 2xx branch sets sessionId; every other status leaves it
                            // null, so run() stops at the check below.
                            sessionId = (createSleepSessionResponse.result as SessionId).sessionId
                            // Stored together with the config in SessionStorage. StopThread and
                            // the local failure paths remove it with removeAll.
                            SessionStorage.saveAsleepConfigAndSessionId(
                                context,
                                asleepConfig.userId ?: "",
                                asleepConfig.baseUrl,
                                asleepConfig.callbackUrl,
                                asleepConfig.service,
                                sessionId ?: ""
                            )
                            // Set before onCreate is posted, so a stopSleepTracking call made from
                            // onCreate already sees Started.
                            Asleep.asleepStatus = AsleepStatus.Started
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener.onCreate()
                            }
                            EventLogger.addLog(EventLogger.LogLevel.I, "tracking", "create $sessionId")
                        }
                        // Each failure status maps to its own caller code, and every one of them
                        // resets the status to TrackingReady.
                        401 -> {
                            Asleep.asleepStatus = AsleepStatus.TrackingReady
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener.onFail(
                                    22401,
                                    createSleepSessionResponse.detail ?: "",
                                )
                            }
                            EventLogger.addLog(EventLogger.LogLevel.E, "tracking", "create ERR_CREATE_UNAUTHORIZED")
                        }
                        409 -> {
                            Asleep.asleepStatus = AsleepStatus.TrackingReady
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener.onFail(
                                    22409,
                                    createSleepSessionResponse.detail ?: "",
                                )
                            }
                            EventLogger.addLog(EventLogger.LogLevel.E, "tracking", "create ERR_CREATE_CONFLICT")
                        }
                        422 -> {
                            Asleep.asleepStatus = AsleepStatus.TrackingReady
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener.onFail(
                                    22422,
                                    createSleepSessionResponse.detail ?: "",
                                )
                            }
                            EventLogger.addLog(EventLogger.LogLevel.E, "tracking", "create ERR_CREATE_VALIDATION")
                        }
                        in 500..599 -> {
                            Asleep.asleepStatus = AsleepStatus.TrackingReady
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener.onFail(
                                    22500,
                                    createSleepSessionResponse.detail ?: "",
                                )
                            }
                            EventLogger.addLog(EventLogger.LogLevel.E, "tracking",  "create ERR_CREATE_SERVER_ERROR")
                            errorLog("createSleepSession http ${createSleepSessionResponse.statusCode}")
                        }
                        else -> {
                            Asleep.asleepStatus = AsleepStatus.TrackingReady
                            infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                            Handler(Looper.getMainLooper()).post {
                                trackingListener.onFail(
                                    22000,
                                    createSleepSessionResponse.detail ?: "",
                                )
                            }

                            EventLogger.addLog(EventLogger.LogLevel.E, "tracking",  "create ERR_CREATE_FAILED")
                        }
                    }
                }
            } else {
                // Resume path. For example, a stored start 95 000 ms ago gives 95000 / 30000 = 3.
                // If no start time is stored, startIndex keeps the 0 set in init.
                val sessionStartedTime = SessionStorage.loadSessionStartedTime(context)
                if (sessionStartedTime != null) {
                    startIndex = ((System.currentTimeMillis() - sessionStartedTime.toLong()) / 30000).toInt()
                }

                sessionId = SessionStorage.loadSessionId(context)
                // A resumed session becomes Started without an onCreate callback. A failed load
                // reports 22000 instead.
                Asleep.asleepStatus = if (sessionId != null) AsleepStatus.Started else AsleepStatus.TrackingReady
                infoLog("asleepStatus: ${Asleep.asleepStatus.name}")
                if (sessionId == null) {
                    Handler(Looper.getMainLooper()).post {
                        trackingListener.onFail(
                            22000,
                            "Failed to load the session.",
                        )
                    }
                }
                EventLogger.addLog(EventLogger.LogLevel.I, "tracking", "continue $sessionId")
            }

            // Reached by every failed create or load. No worker or recorder is started, and the
            // status has already been reset on each of those paths.
            if (sessionId == null) {
                EventLogger.addLog(EventLogger.LogLevel.E, "tracking", "fail start")
                return
            }

            // In on-device mode, ondeviceHighball receives the user, the session and the slot
            // offset before any upload runs.
            if (ondeviceEnabled) {
                asleepConfig.userId?.let { ondeviceHighball?.setUserId(it) }
                sessionId?.let { ondeviceHighball?.setSessionId(it) }
                ondeviceHighball?.setStartIndex(startIndex)

                val ondeviceModelDownloadThread: Thread? = null
                if (ondeviceModelDownloadThread != null && ondeviceModelDownloadThread.isAlive) {
                    EventLogger.addLog(EventLogger.LogLevel.I, "SleepTrackingManager", "StartTrackingThread waiting for ondeviceModelDownloadThread to finish")
                    ondeviceHighball?.resetHighball()
                    while (ondeviceModelDownloadThread.isAlive) {
                        try {
                            Thread.sleep(1000)
                        } catch(e: InterruptedException) {
                            warnLog("ondeviceModelDownloadThread", e)
                        }
                    }
                    EventLogger.addLog(EventLogger.LogLevel.I, "SleepTrackingManager", "ondeviceModelDownloadThread finished")
                }
            }

            // A new task for each session. Its listener is a RecordingListener bound to this
            // manager and this thread, so its events reach the caller's listener.
            uploadTask = UploadDataTask(
                asleepConfig,
                sessionId!!,
                startIndex,
                RecordingListener(this@SleepTrackingManager, this),
                ondeviceEnabled,
            )
            // The worker is started before the recorder, and the recorder then shares uploadTask's
            // fileQueue. onRecord restarts this worker whenever it has exited.
            recordingThread = Thread(uploadTask)
            recordingThread!!.start()
            audioRecorder.fileQueue = uploadTask?.fileQueue
            audioRecorder.startRecording()
        }
    }

    /**
     * Callbacks to the caller, which this class always posts to the main looper. onCreate follows
     * only a new session, onClose only a 2xx completion, and onUpload and onFail also come from
     * RecordingListener.
     */
    interface TrackingListener {
        fun onCreate()

        fun onClose(sessionId: String)

        fun onUpload(sequence: Int)

        fun onFail(
            errorCode: Int,
            detail: String,
        )
    }
}
