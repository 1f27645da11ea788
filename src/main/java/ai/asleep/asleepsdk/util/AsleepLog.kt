/*
 * Forwards SDK messages to Asleep.asleepLogger under the "[Asleep SDK]" tag, with one method per
 * level. Every call posts to the main looper, so the message is written later on the main thread.
 * The logger is looked up only when the post runs, and if it is null then the message is dropped.
 */
package ai.asleep.asleepsdk.util

import ai.asleep.asleepsdk.Asleep

import android.os.Handler
import android.os.Looper

internal object AsleepLog {

  fun infoLog(message: String, throwable: Throwable? = null) {
    Handler(Looper.getMainLooper()).post { Asleep.asleepLogger?.i("[Asleep SDK]", message, throwable) }
  }

  fun debugLog(message: String, throwable: Throwable? = null) {
    Handler(Looper.getMainLooper()).post { Asleep.asleepLogger?.d("[Asleep SDK]", message, throwable) }
  }

  fun warnLog(message: String, throwable: Throwable? = null) {
    Handler(Looper.getMainLooper()).post { Asleep.asleepLogger?.w("[Asleep SDK]", message, throwable) }
  }

  fun errorLog(message: String, throwable: Throwable? = null) {
    Handler(Looper.getMainLooper()).post { Asleep.asleepLogger?.e("[Asleep SDK]", message, throwable) }
  }

}
