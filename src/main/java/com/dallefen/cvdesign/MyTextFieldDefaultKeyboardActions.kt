/*
 * Stateless function object with an empty invoke, returning Unit when called.
 */
package com.dallefen.cvdesign

internal object MyTextFieldDefaultKeyboardActions : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
