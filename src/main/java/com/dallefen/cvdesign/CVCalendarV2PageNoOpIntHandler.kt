/*
 * Singleton Int handler whose invoke ignores its argument and returns immediately.
 */
package com.dallefen.cvdesign

object CVCalendarV2PageNoOpIntHandler : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
