/*
 * Fetches a user's average sleep report for a date range and delivers either the report or a 34xxx
 * failure code to an optional listener. run() makes the API call on whatever thread executes it,
 * then maps the HTTP status to a callback. Every callback is posted through a main-looper Handler,
 * so the listener runs on the main thread.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.data.AverageReport
import ai.asleep.asleepsdk.tracking.Reports
import ai.asleep.asleepsdk.util.errorLog

import android.os.Handler
import android.os.Looper

internal class AverageReportTask(
    val config: AsleepConfig,
    val fromDate: String,
    val toDate: String,
    val listener: Reports.AverageReportListener?,
) : Runnable {

    override fun run() {
        // config.userId must be non-null here, because !! throws before any callback is posted. A
        // null apiManager instead gives a null response.
        val response = Asleep.apiManager?.getAverageReport(config.userId!!, fromDate, toDate)

        // fail to get report
        if (response == null) {
            // With no response there is no status to map, so the generic 34000 code is posted with
            // an empty detail.
            Handler(Looper.getMainLooper()).post { listener?.onFail(34000, "") }
            return
        }

        // success
        if (response.statusCode in 200..299) {
            (response.result as AverageReport?)?.let { account ->
                Handler(Looper.getMainLooper()).post { listener?.onSuccess(account) }
            }
        }

        // fail
        else {
            // 400 Bad Request
            if (response.statusCode == 400)
                Handler(Looper.getMainLooper()).post { listener?.onFail(34400, response.detail ?: "") }

            // 404 Not Found
            else if (response.statusCode == 404) {
                Handler(Looper.getMainLooper()).post { listener?.onFail(34404, response.detail ?: "") }
            }
            // 500 Internal error
            else if (response.statusCode in 500..599) {
                // Every 5xx status collapses to one code: for example, 503 becomes 34500. The real
                // status is still logged.
                Handler(Looper.getMainLooper()).post { listener?.onFail(34500, response.detail ?: "") }
                errorLog("getAverageReport http ${response.statusCode}")
            }
            // others
            else {
                // Statuses without their own branch fall back to 34000; for example, 401 ends up
                // here in this task.
                Handler(Looper.getMainLooper()).post { listener?.onFail(34000, response.detail ?: "") }
            }
        }
    }
}
