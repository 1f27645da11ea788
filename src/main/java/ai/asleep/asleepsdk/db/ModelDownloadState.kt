/*
 * AsleepDatabase stores these names, so renaming one breaks stored values.
 */
package ai.asleep.asleepsdk.db

enum class ModelDownloadState {
    DOWNLOADING,
    COMPLETED,
    FAILED,
}
