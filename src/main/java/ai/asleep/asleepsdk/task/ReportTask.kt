/*
 * Fetches the report for one sleep session by its id and delivers either the report or a 32xxx
 * failure code to a required listener. run() blocks on the API call on the executing thread. The
 * status code then chooses which callback is posted, and each callback goes through a main-looper
 * Handler so it runs on the main thread.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.data.Report
import ai.asleep.asleepsdk.tracking.Reports
import ai.asleep.asleepsdk.util.errorLog

import android.os.Handler
import android.os.Looper

internal class ReportTask(
    val config: AsleepConfig,
    val sessionId: String,
    val listener: Reports.ReportListener,
) : Runnable {

    override fun run() {
        // userId is passed on without a non-null assertion. A null apiManager yields a null
        // response here.
        val response = Asleep.apiManager?.getReport(config.userId, sessionId)

        // fail to get report
        if (response == null) {
            // With no response there is nothing to map, so the generic 32000 code is posted with
            // an empty detail.
            Handler(Looper.getMainLooper()).post { listener.onFail(32000, "") }
            return
        }

        // success
        if (response.statusCode in 200..299) {
            (response.result as Report?)?.let { account ->
                Handler(Looper.getMainLooper()).post { listener.onSuccess(account) }
            }
        }
        // fail
        else {
            // 400 Bad Request
            if (response.statusCode == 400)
                Handler(Looper.getMainLooper()).post { listener.onFail(32400, response.detail ?: "") }
            // 401 unauthorized access
            else if (response.statusCode == 401)
                // A 401 gets its own code, 32401, and carries the server detail, or an empty
                // string when there is none.
                Handler(Looper.getMainLooper()).post { listener.onFail(32401, response.detail ?: "") }
            // 404 Not Found
            else if (response.statusCode == 404)
                Handler(Looper.getMainLooper()).post { listener.onFail(32404, response.detail ?: "") }
            // 500 Internal error
            else if (response.statusCode in 500..599) {
                // Any 5xx, for example 502, maps to 32500 and is also logged with the real status.
                Handler(Looper.getMainLooper()).post { listener.onFail(32500, response.detail ?: "") }
                errorLog("getReport http ${response.statusCode}")
            }
            // others
            else
                Handler(Looper.getMainLooper()).post { listener.onFail(32000, response.detail ?: "") }
        }
    }
}
