/*
 * Success-or-failure callback carrying a code and detail on failure.
 */
package ai.asleep.asleepsdk

interface ResultCallback {
    fun onSuccess()
    fun onFail(code: Int, detail: String)
}
