/*
 * Drains a queue of sequenced files, uploading each to the server for one session and deleting the
 * local file afterwards. run() dequeues until fileQueue is empty, calling uploadData for each
 * entry, or, when skipUpload is set, just reporting the entry as uploaded. uploadData makes up to
 * maxRetries attempts, pausing retryDelayMs after attempts that fail with no response, a 5xx or an
 * unlisted status, while 4xx statuses fail at once. Results go to the TrackingListener, with each
 * sequence number shifted by sequenceOffset.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.recorder.AudioFileQueue
import ai.asleep.asleepsdk.recorder.SeqFilePath
import ai.asleep.asleepsdk.tracking.SleepTrackingManager
import ai.asleep.asleepsdk.util.AsleepLog
import ai.asleep.asleepsdk.util.EventLogger
import ai.asleep.asleepsdk.util.EventLogger.LogLevel
import android.os.Handler
import android.os.Looper
import java.io.File

internal class UploadDataTask(
    private val config: AsleepConfig,
    val sessionId: String,
    private val sequenceOffset: Int,
    private val trackingListener: SleepTrackingManager.TrackingListener,
    private val skipUpload: Boolean = false,
) : Runnable {
    /**
     * run() stops as soon as queueLength reads zero, so entries added after that point are not
     * handled by this run.
     */
    internal val fileQueue = AudioFileQueue()
    private val retryDelayMs: Long = 3000
    private val maxRetries: Int = 3

    private fun uploadData(seqFilePath: SeqFilePath) {
        var errorCode = 0
        var errorDetail: String? = null

        // There are three attempts in total, one try and two retries. For example, three 503
        // responses each sleep 3 s, including after the last attempt, and end with onFail(23500,
        // last detail).
        for (i in 0 until maxRetries) { // initial try/retry
            val apiResponse = Asleep.apiManager?.uploadMelSpectrogramData(config.userId!!, sessionId, seqFilePath, sequenceOffset)

            // The status is checked after the request returns, so a response that arrives once
            // tracking has left Started or Stopping is logged and dropped without any callback.
            if(Asleep.asleepStatus != Asleep.AsleepStatus.Started && Asleep.asleepStatus != Asleep.AsleepStatus.Stopping) {
                EventLogger.addLog(LogLevel.W, "UploadDataTask", "Status is ${Asleep.asleepStatus.name}. response code is ${apiResponse?.statusCode}")
                return
            }

            // A null response, which also covers a null apiManager, sets errorCode to 23000 but
            // keeps any errorDetail left by an earlier attempt.
            if(apiResponse == null) {
                errorCode = 23000
                try {
                    Thread.sleep(retryDelayMs)
                } catch (e: InterruptedException) { throw e }
                continue // to another retry
            } else if (apiResponse.statusCode in 200 until 300) {
                Handler(Looper.getMainLooper()).post {
                    // The reported number is the file's own sequence number plus sequenceOffset.
                    // For example, seqNum 4 with an offset of 10 reports 14.
                    trackingListener.onUpload(seqFilePath.seqNum + sequenceOffset)
                }
                return // success. finish upload.
            } else {
                // Specific 4xx statuses map to 23 followed by the status, and any other 4xx
                // becomes 23000. None of them is retried.
                when (apiResponse.statusCode) {
                    401 -> {
                        Handler(Looper.getMainLooper()).post {
                            trackingListener.onFail(23401, apiResponse.detail ?: "")
                        }
                        return
                    }
                    403 -> {
                        Handler(Looper.getMainLooper()).post {
                            trackingListener.onFail(23403, apiResponse.detail ?: "")
                        }
                        return
                    }
                    404 -> {
                        Handler(Looper.getMainLooper()).post {
                            trackingListener.onFail(23404, apiResponse.detail ?: "")
                        }
                        return
                    }
                    400 -> {
                        Handler(Looper.getMainLooper()).post {
                            trackingListener.onFail(23400, apiResponse.detail ?: "")
                        }
                        return
                    }
                    413 -> {
                        Handler(Looper.getMainLooper()).post {
                            trackingListener.onFail(23413, apiResponse.detail ?: "")
                        }
                        return
                    }
                    422 -> {
                        Handler(Looper.getMainLooper()).post {
                            trackingListener.onFail(23422, apiResponse.detail ?: "")
                        }
                        return
                    }
                    in 400 until 500 -> {
                        Handler(Looper.getMainLooper()).post {
                            trackingListener.onFail(23000, apiResponse.detail ?: "")
                        }
                        return // other client errors
                    }
                    in 500 until 600 -> {
                        try {
                            Thread.sleep(retryDelayMs)
                        } catch (e: InterruptedException) { throw e }
                        errorCode = 23500
                        errorDetail = apiResponse.detail
                        AsleepLog.errorLog("uploadData http ${apiResponse.statusCode}")
                        continue // to another retry
                    }
                    else -> { //other codes
                        try {
                            Thread.sleep(retryDelayMs)
                        } catch (e: InterruptedException) { throw e }
                        errorCode = 23000
                        errorDetail = apiResponse.detail
                        continue // to another retry
                    }
                }
            }
        }

        // after retries failed
        Handler(Looper.getMainLooper()).post {
            // This is reached only when every attempt ended without a 2xx, a 4xx or a status
            // change. errorCode and errorDetail hold the values from the last attempt that set
            // them.
            trackingListener.onFail(errorCode, errorDetail ?: "")
        }
    }

    /**
     * A null path or a missing file is ignored, and the result of delete() is discarded.
     */
    private fun deleteFile(filePath: String?) {
        filePath?.let { path ->
            val file = File(path)
            if(file.exists()) {
                file.delete()
            }
        }
    }

    override fun run() {
        try {
            while (fileQueue.queueLength > 0) {
                fileQueue.dequeue()?.let { seqFile ->
                    if(!skipUpload) {
                        // The file is deleted once uploadData returns, whether the upload
                        // succeeded, failed or was abandoned because the status changed.
                        uploadData(seqFile)
                        deleteFile(seqFile.filePath)
                    } else {
                        // With skipUpload the callback runs directly on this thread instead of
                        // being posted to the main looper the way uploadData posts it.
                        trackingListener.onUpload(seqFile.seqNum + sequenceOffset)
                        deleteFile(seqFile.filePath)
                    }
                }
            }
        } catch (e: InterruptedException) {
            // An interrupt during a retry sleep is rethrown by uploadData and ends the whole drain
            // here. The current file is not deleted, and any remaining entries stay queued.
            AsleepLog.warnLog("UploadDataTask", e)
            EventLogger.addLog(LogLevel.E, "UploadDataTask", "(InterruptedException)${e.message}")
        } catch (e: Exception) {
            AsleepLog.warnLog("UploadDataTask", e)
            EventLogger.addLog(LogLevel.E, "UploadDataTask", "(Exception)${e.message}")
        }
    }
}
