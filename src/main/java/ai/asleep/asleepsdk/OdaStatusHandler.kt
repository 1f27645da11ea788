/*
 * Takes a new ODA status, stores it on Asleep and persists it, then posts onComplete to the setup
 * listener on the main thread.
 */
package ai.asleep.asleepsdk

import ai.asleep.asleepsdk.OdaManager.OdaStatus

import android.os.Handler
import android.os.Looper

internal object OdaStatusHandler: Function1<OdaStatus, Unit> {

    override fun invoke(status: OdaStatus) {
        Asleep.odaStatus = status
        Asleep.dbHelper?.saveOdaStatus(status)
        Handler(Looper.getMainLooper()).post {
            // The listener is read when the posted task runs, so a listener replaced in between is
            // the one notified.
            val listener = Asleep.asleepSetupListener
            if (listener != null) {
                listener.onComplete()
            }
        }
    }
}
