package ai.asleep.asleepsdk

import android.os.Binder
import android.os.IBinder

/**
 * Local binder for an ISleepDataListener: the service and its clients share one process.
 */
abstract class SleepDataListenerStub : Binder(), ISleepDataListener {
    override fun asBinder(): IBinder = this
}
