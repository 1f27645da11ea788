package ai.asleep.asleepsdk

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

/**
 * Binder AsleepService returns from onBind. Clients in the same process call it directly.
 */
abstract class AsleepServiceStub : Binder(), IInterface {
    abstract fun getSleepData(listener: ISleepDataListener?)
    abstract fun registerListener(listener: IListener?)
    abstract fun unregisterListener(listener: IListener?)

    override fun asBinder(): IBinder = this
}
