/*
 * Callback for a sleep-data request: a session, or a code and message.
 */
package ai.asleep.asleepsdk

import ai.asleep.asleepsdk.data.Session

import android.os.IInterface

interface ISleepDataListener : IInterface {
    fun onSuccess(session: Session?)
    fun onFail(code: Int, message: String?)
}
