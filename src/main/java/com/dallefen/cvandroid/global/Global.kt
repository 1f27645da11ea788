/*
 * A process-wide holder for an optional Storage instance, which starts out null.
 */
package com.dallefen.cvandroid.global

import com.dallefen.cvandroid.store.Storage

object Global {
    var store: Storage? = null
}
