/*
 * Read-only session id holder, possibly null, built only inside the module.
 */
package ai.asleep.asleepsdk.tracking

class TrackingStatus internal constructor(val sessionId: String?)
