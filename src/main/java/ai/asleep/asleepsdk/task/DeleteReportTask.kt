/*
 * Deletes one session's report through Asleep.apiManager and maps the outcome onto
 * DeleteReportListener callbacks. Every callback is posted to the main looper, so the listener
 * runs on the UI thread even though run itself blocks on the network call.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.tracking.Reports
import ai.asleep.asleepsdk.util.AsleepLog

import android.os.Handler
import android.os.Looper

import java.net.HttpURLConnection

internal class DeleteReportTask(private val asleepConfig: AsleepConfig, private val sessionId: String, private val deleteReportListener: Reports.DeleteReportListener): Runnable{
    override fun run() {
        val deleteResponse = Asleep.apiManager?.deleteSession(asleepConfig.userId, sessionId)
        // A null reply, including one caused by an unset apiManager, is reported as the generic
        // 25000 failure, carrying the user ID instead of a server detail.
        if(deleteResponse == null) {
            val handlerDelete = Handler(Looper.getMainLooper())
            handlerDelete.post {
                deleteReportListener.onFail(25000, "userId is ${asleepConfig.userId}")
            }
            return
        }
        val statusCode = deleteResponse.statusCode
        // Any 2xx status counts as success, for example 200 or 204. Statuses of 300 and above fall
        // through to the failure codes.
        if (HttpURLConnection.HTTP_OK <= statusCode && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            val handlerDelete = Handler(Looper.getMainLooper())
            handlerDelete.post {
                deleteReportListener.onSuccess(sessionId)
            }
        } else {
            if(statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                val handlerDelete = Handler(Looper.getMainLooper())
                handlerDelete.post {
                    deleteReportListener.onFail(25401, deleteResponse.detail ?: "")
                }
                return
            }
            else
                if(HttpURLConnection.HTTP_INTERNAL_ERROR <= statusCode && statusCode < 600) {
                    // Statuses 500 through 599 map to 25500 and are also logged. Other non-2xx
                    // codes, such as 404, end in the 25000 branch below.
                    val handlerDelete = Handler(Looper.getMainLooper())
                    handlerDelete.post {
                        deleteReportListener.onFail(25500, deleteResponse.detail ?: "")
                    }
                    AsleepLog.errorLog("deleteReport http ${deleteResponse.statusCode}")
                    return
                }
                val handlerDelete = Handler(Looper.getMainLooper())
                handlerDelete.post{
                    deleteReportListener.onFail(25000, deleteResponse.detail ?: "")
                }
        }
    }

}
