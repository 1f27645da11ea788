/*
 * Wraps colClick so each invocation of this object calls it once.
 */
package com.dallefen.cvdesign

internal class CVInputFieldIconClick(
    private val colClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        colClick()
    }
}
