package ai.asleep.asleepsdk

import ai.asleep.asleepsdk.data.ErrorCode

import android.os.IInterface

/**
 * Tracking events the service sends to each registered client.
 */
interface IListener : IInterface {
    fun onStartTrackingReceived(sessionId: String?)
    fun onStopTrackingReceived(sessionId: String?)
    fun onErrorCodeReceived(errorCode: ErrorCode?)
    fun onSequenceReceived(sequence: Int)
}
