/*
 * Relays sleep-data stub callbacks to an Asleep.AsleepSleepDataListener by posting each one onto
 * the main looper, so the listener always runs on the UI thread.
 */
package ai.asleep.asleepsdk

import ai.asleep.asleepsdk.data.Session

import android.os.Handler
import android.os.Looper

internal class MainThreadSleepDataCallback(private val listener: Asleep.AsleepSleepDataListener) : SleepDataListenerStub() {

    override fun onFail(code: Int, message: String?) {
        Handler(Looper.getMainLooper()).post { listener.onFail(code, message ?: "") }
    }

    override fun onSuccess(session: Session?) {
        // A null session is dropped, and the listener hears nothing for that call.
        if (session != null) {
            Handler(Looper.getMainLooper()).post { listener.onSleepDataReceived(session) }
        }
    }
}
