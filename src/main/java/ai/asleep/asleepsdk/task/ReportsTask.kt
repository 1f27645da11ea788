/*
 * Fetches a paged, ordered list of sleep sessions for a user between two dates and delivers either
 * the list or a 33xxx failure code to an optional listener. run() makes the call synchronously and
 * forwards the dates, orderBy, page and pageSize unchanged. On success, a missing session list is
 * delivered as an empty list, and every callback is posted to the main thread.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.data.ReportsData
import ai.asleep.asleepsdk.tracking.Reports
import ai.asleep.asleepsdk.util.errorLog

import android.os.Handler
import android.os.Looper

internal class ReportsTask(
    val config: AsleepConfig,
    val fromDate: String,
    val toDate: String,
    val orderBy: String,
    val page: Int,
    val pageSize: Int,
    val listener: Reports.ReportsListener?,
) : Runnable {

    override fun run() {
        // config.userId must be set, because !! throws before any callback is posted.
        val response = Asleep.apiManager?.getReportsTask(config.userId!!, fromDate, toDate, orderBy, page, pageSize)

        // fail to get report
        if (response == null) {
            // A null response, for example when apiManager is null, is posted as the generic 33000
            // code.
            Handler(Looper.getMainLooper()).post { listener?.onFail(33000, "") }
            return
        }

        // success
        if (response.statusCode in 200..299) {
            (response.result as ReportsData?)?.let { data ->
                Handler(Looper.getMainLooper()).post { listener?.onSuccess(data.sleep_session_list ?: emptyList()) }
            }
        }

        // fail
        else {
            // 400 Bad Request
            if (response.statusCode == 400)
                // There is no 404 branch here, so a 404 falls through to the generic 33000 code
                // below.
                Handler(Looper.getMainLooper()).post { listener?.onFail(33400, response.detail ?: "") }
            // 401 unauthorized access
            else if (response.statusCode == 401)
                Handler(Looper.getMainLooper()).post { listener?.onFail(33401, response.detail ?: "") }
            // 500 Internal error
            else if (response.statusCode in 500..599) {
                // Every 5xx status, such as 500 or 504, maps to 33500 and is logged.
                Handler(Looper.getMainLooper()).post { listener?.onFail(33500, response.detail ?: "") }
                errorLog("getReports http ${response.statusCode}")
            }
            // others
            else
                Handler(Looper.getMainLooper()).post { listener?.onFail(33000, response.detail ?: "") }
        }
    }
}
