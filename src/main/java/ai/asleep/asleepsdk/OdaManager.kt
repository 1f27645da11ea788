package ai.asleep.asleepsdk

/**
 * On-device analysis (ODA) state. IDLE means cloud analysis; AVAILABLE means the on-device model
 * is ready.
 */
object OdaManager {
    enum class OdaStatus {
        IDLE,
        VALIDATING,
        AVAILABLE,
        UNAVAILABLE,
    }
}
