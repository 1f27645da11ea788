/*
 * Gives access to sleep reports. Each public call does one of two things. If no config was given,
 * it fails at once. Otherwise it logs the request and starts a new thread that runs the matching
 * task with the config, the arguments and the listener. A null config never reaches a task:
 * onFail(11001, ...) is posted to the main looper instead, so even this failure arrives after the
 * call returns. Each call starts its own thread, so calls made close together run in parallel and
 * their callbacks come back in no fixed order.
 */
package ai.asleep.asleepsdk.tracking

import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.data.AverageReport
import ai.asleep.asleepsdk.data.Report
import ai.asleep.asleepsdk.data.SleepSession
import ai.asleep.asleepsdk.task.AverageReportTask
import ai.asleep.asleepsdk.task.DeleteReportTask
import ai.asleep.asleepsdk.task.ReportTask
import ai.asleep.asleepsdk.task.ReportsTask
import ai.asleep.asleepsdk.util.AsleepLog
import ai.asleep.asleepsdk.util.EventLogger

import android.os.Handler
import android.os.Looper

/**
 * config is fixed at construction; when it is null, every method of this instance fails with the
 * same code and message.
 */
class Reports(private val config: AsleepConfig?) {
    interface ReportListener {
        fun onSuccess(report: Report)
        fun onFail(errorCode: Int, detail: String)
    }

    fun getReport(sessionId: String, reportListener: ReportListener) {
        if (config == null) {
            // Posting instead of calling directly keeps the failure asynchronous like the success
            // path and delivers it on the main thread.
            Handler(Looper.getMainLooper()).post {
                reportListener.onFail(11001, "AsleepConfig is empty.")
            }
            return
        }

        AsleepLog.infoLog("Reports: get report, sessionId = $sessionId")
        EventLogger.addLog(EventLogger.LogLevel.I, "report", "getReport $sessionId")
        Thread(ReportTask(config, sessionId, reportListener)).start()
    }

    interface ReportsListener {
        fun onSuccess(reports: List<SleepSession>)
        fun onFail(errorCode: Int, detail: String)
    }

    /**
     * Defaults to "DESC" order, offset 0 and at most 20 sessions per call.
     */
    fun getReports(fromDate: String, toDate: String, reportsListener: ReportsListener?) {
        getReports(fromDate, toDate, "DESC", 0, 20, reportsListener)
    }

    fun getReports(
        fromDate: String,
        toDate: String,
        orderBy: String,
        offset: Int,
        limit: Int,
        reportsListener: ReportsListener?
    ) {
        // With a null reportsListener the post still runs, but the failure reaches no one.
        if (config == null) {
            Handler(Looper.getMainLooper()).post {
                reportsListener?.onFail(11001, "AsleepConfig is empty.")
            }
            return
        }

        AsleepLog.infoLog("Reports: get sessions, from: $fromDate to: $toDate")
        EventLogger.addLog(EventLogger.LogLevel.I, "report", "getReports $fromDate $toDate")
        Thread(ReportsTask(config, fromDate, toDate, orderBy, offset, limit, reportsListener)).start()
    }

    interface DeleteReportListener {
        fun onSuccess(sessionId: String)
        fun onFail(errorCode: Int, detail: String)
    }

    fun deleteReport(sessionId: String, deleteReportListener: DeleteReportListener) {
        if (config == null) {
            Handler(Looper.getMainLooper()).post {
                deleteReportListener.onFail(11001, "AsleepConfig is empty.")
            }
            return
        }

        AsleepLog.infoLog("Reports: delete report, sessionId = $sessionId")
        // Unlike getReport and getReports, deleteReport writes no EventLogger entry before
        // starting its task.
        Thread(DeleteReportTask(config, sessionId, deleteReportListener)).start()
    }

    interface AverageReportListener {
        fun onSuccess(averageReport: AverageReport)
        fun onFail(errorCode: Int, detail: String)
    }

    fun getAverageReport(
        fromDate: String,
        toDate: String,
        averageReportListener: AverageReportListener?
    ) {
        if (config == null) {
            Handler(Looper.getMainLooper()).post {
                averageReportListener?.onFail(11001, "AsleepConfig is empty.")
            }
            return
        }

        AsleepLog.infoLog("Reports: get average stats, from: $fromDate to: $toDate")
        Thread(AverageReportTask(config, fromDate, toDate, averageReportListener)).start()
    }
}
