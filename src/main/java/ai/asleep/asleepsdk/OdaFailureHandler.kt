/*
 * Handles a failed ODA setup. It stores a new ODA status in memory, persists it through dbHelper
 * when one exists, then tells the setup listener on the main thread.
 */
package ai.asleep.asleepsdk

import ai.asleep.asleepsdk.OdaManager.OdaStatus

import android.os.Handler
import android.os.Looper

internal object OdaFailureHandler: Function1<Int, Unit> {

    override fun invoke(value: Int) {
        // Both branches report ERR_UNABLE_ODA to the listener. Only this exact value marks ODA
        // unavailable. Any other value resets the status to idle and puts the raw value in the
        // message.
        if (value == AsleepErrorCode.ERR_UNABLE_ODA) {
            Asleep.odaStatus = OdaStatus.UNAVAILABLE
            Asleep.dbHelper?.saveOdaStatus(Asleep.odaStatus)
            Handler(Looper.getMainLooper()).post { Asleep.asleepSetupListener?.onFail(AsleepErrorCode.ERR_UNABLE_ODA, "ODA is unavailable.") }
        } else {
            Asleep.odaStatus = OdaStatus.IDLE
            Asleep.dbHelper?.saveOdaStatus(Asleep.odaStatus)
            Handler(Looper.getMainLooper()).post { Asleep.asleepSetupListener?.onFail(AsleepErrorCode.ERR_UNABLE_ODA, "Failed to configuration ODA. ($value)") }
        }
    }
}
