/*
 * Forwards setup progress values unchanged to the setup listener on the main thread.
 */
package ai.asleep.asleepsdk

import android.os.Handler
import android.os.Looper

internal object ProgressHandler: Function1<Int, Unit> {

    override fun invoke(progress: Int) {
        Handler(Looper.getMainLooper()).post {
            Asleep.asleepSetupListener?.onProgress(progress)
        }
    }
}
