/*
 * Fetches a session report from the server and hands the outcome to an AnalysisListener on the
 * main thread. run() asks Asleep.apiManager for the report, maps a missing response or a non-2xx
 * status to an error code for onFail, and otherwise passes the report's session to onSuccess. When
 * an OndeviceHighball is given, the session's breath, sleep and snoring stage lists are replaced
 * with snapshots taken from it before delivery. Every listener call is posted through a
 * main-looper Handler, so callbacks never run on the thread executing run().
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.data.Report
import ai.asleep.asleepsdk.recorder.OndeviceHighball
import ai.asleep.asleepsdk.tracking.SleepTrackingManager
import ai.asleep.asleepsdk.util.AsleepLog
import android.os.Handler
import android.os.Looper

internal class LiveAnalysisTask(
    private val config: AsleepConfig,
    private val sessionId: String,
    private val analysisListener: SleepTrackingManager.AnalysisListener,
    private val highball: OndeviceHighball? = null,
): Runnable {
    override fun run() {
        // A null apiManager is treated the same as a request that returned nothing, and both lead
        // to onFail(31000, "").
        val apiResponse = if(Asleep.apiManager != null) {
            Asleep.apiManager!!.getReport(config.userId, sessionId)
        } else {
            null
        }

        if(apiResponse == null) {
            Handler(Looper.getMainLooper()).post {
                analysisListener.onFail(31000, "")
            }
            return
        }

        // Non-2xx statuses map to 31xxx codes: 400, 401 and 404 keep their number after 31, any
        // 5xx becomes 31500 and is also logged, and every other status falls back to 31000. For
        // example, a 503 reports onFail(31500, detail).
        if (apiResponse.statusCode !in 200 until 300) {
            when (apiResponse.statusCode) {
                400 -> {
                    Handler(Looper.getMainLooper()).post {
                        analysisListener.onFail(31400, apiResponse.detail ?: "")
                    }
                    return
                }
                401 -> {
                    Handler(Looper.getMainLooper()).post {
                        analysisListener.onFail(31401, apiResponse.detail ?: "")
                    }
                    return
                }
                404 -> {
                    Handler(Looper.getMainLooper()).post {
                        analysisListener.onFail(31404, apiResponse.detail ?: "")
                    }
                    return
                }
                in 500 until 600 -> {
                    Handler(Looper.getMainLooper()).post {
                        analysisListener.onFail(31500, apiResponse.detail ?: "")
                    }
                    AsleepLog.errorLog("liveAnalysis http ${apiResponse.statusCode}")
                    return
                }
                else -> {
                    Handler(Looper.getMainLooper()).post {
                        analysisListener.onFail(31000, apiResponse.detail ?: "")
                    }
                    return
                }
            }
        }

        // The cast assumes a 2xx response carries a Report; any other result type throws
        // ClassCastException out of run().
        val report = apiResponse.result as Report
        if(highball != null) {
            // A report without a session ends the task with neither onSuccess nor onFail being
            // called.
            val session = report.session ?: return
            // replace the server-side lists with the on-device analysis results
            val updatedSession = session.copy(
                breathStages = highball.getCurrentOSAList().toList(),
                sleepStages = highball.getCurrentSleepStageList().toList(),
                snoringStages = highball.getCurrentSnoreList().toList()
            )

            Handler(Looper.getMainLooper()).post {
                analysisListener.onSuccess(updatedSession)
            }
            return
        }

        // Without a highball the server's session is delivered unchanged, and a null session again
        // produces no callback.
        report.session?.let { session ->
            Handler(Looper.getMainLooper()).post {
                analysisListener.onSuccess(session)
            }
        }
    }
}
