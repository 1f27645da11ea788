/*
 * Runs the setup of on-device analysis (ODA) on a single background executor and reports the
 * outcome through the three lambdas given to the constructor. execute() first uploads the event
 * log. With ODA disabled it completes at once with IDLE; otherwise it marks the stored state
 * DOWNLOADING and starts a ModelDownloader on a new thread. That downloader reports back through
 * ModelDownloadListener, which records COMPLETED or FAILED in the database, logs the event and
 * forwards to onComplete(AVAILABLE), onProgress or onError. The downloadThread field keeps a later
 * execute() from starting another download while one is still running.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.ModelDownloadCallback
import ai.asleep.asleepsdk.OdaManager.OdaStatus
import ai.asleep.asleepsdk.data.OndeviceModel
import ai.asleep.asleepsdk.db.ModelDownloadState
import ai.asleep.asleepsdk.recorder.OndeviceHighball
import ai.asleep.asleepsdk.util.AsleepLog
import ai.asleep.asleepsdk.util.EventLogger
import ai.asleep.asleepsdk.util.EventLogger.LogLevel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ModelDownloadTask(
    private val enableOda: Boolean,
    private val onComplete: (OdaStatus) -> Unit,
    private val onProgress: (Int) -> Unit,
    private val onError: (Int) -> Unit,
) {
    /**
     * Bridges ModelDownloadCallback to the owning task's lambdas and holds the task so it can
     * reach its private callbacks.
     */
    class ModelDownloadListener(
        private val task: ModelDownloadTask,
    ): ModelDownloadCallback {
        override fun onFail(errorCode: Int, detail: String) {
            Asleep.dbHelper?.saveModelDownloadState(ModelDownloadState.FAILED)
            EventLogger.addLog(LogLevel.E, "setup", "fail $errorCode - $detail")
            AsleepLog.debugLog("ODA is unavailable. $errorCode - $detail")
            task.onError(errorCode)
        }

        override fun onDownloading(
            currentDownloadedSize: Int,
            totalSize: Int
        ) {
            AsleepLog.debugLog("ODA is downloading $currentDownloadedSize / $totalSize")
            // The guard avoids dividing by zero when the total is unknown, and the product is
            // taken as a Long so it cannot overflow Int. For example, 30,000,000 of 60,000,000
            // gives 3,000,000,000 before division, which is beyond Int range, and yields 50.
            if (totalSize > 0) {
                task.onProgress(((currentDownloadedSize.toLong()*100)/totalSize).toInt())
            }
        }

        override fun onSuccess(
            preSignedURL: OndeviceModel,
            fileSize: Array<Int>
        ) {
            Asleep.dbHelper?.saveModelDownloadState(ModelDownloadState.COMPLETED)
            EventLogger.addLog(LogLevel.I, "setup", "complete odaStatus")
            AsleepLog.debugLog("ODA available")
            task.onComplete(OdaStatus.AVAILABLE)
        }
    }

    /**
     * A single thread runs the submitted blocks one after another, so the isAlive check and the
     * assignment of downloadThread in one execute() cannot interleave with another's.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private var downloadThread: Thread? = null

    fun execute() {
        executor.submit {
            EventLogger.uploadLog()
            try {
                // enableODA (not on-device analysis)
                EventLogger.addLog(LogLevel.I, "setup", "enableODA is $enableOda")
                if (!enableOda) {
                    EventLogger.addLog(LogLevel.I, "setup", "complete")
                    onComplete(OdaStatus.IDLE)
                    return@submit
                }

                // on-device analysis
                if (downloadThread?.isAlive == true) {
                    EventLogger.addLog(LogLevel.W, "setup", "model download is alive")
                    return@submit
                }
                // The DOWNLOADING state is saved before start(), so the listener's COMPLETED or
                // FAILED write always comes after it.
                val ondeviceHighball = OndeviceHighball.instance
                val ondeviceModelDownloadTask = ModelDownloader(
                    ondeviceHighball,
                    ModelDownloadListener(this),
                )
                downloadThread = Thread(ondeviceModelDownloadTask)
                Asleep.dbHelper?.saveModelDownloadState(ModelDownloadState.DOWNLOADING)
                downloadThread!!.start()

            } catch(e: InterruptedException) {
                // Only InterruptedException is caught here; the state is set to FAILED and onError
                // receives -1.
                Asleep.dbHelper?.saveModelDownloadState(ModelDownloadState.FAILED)
                EventLogger.addLog(LogLevel.E, "setup", "InterruptedException")
                onError(-1)
            }
        }
    }
}
