/*
 * Singleton () -> Unit callback whose invoke does nothing when called.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

private object MeditationLandingEmptyAction : () -> Unit {
    override fun invoke() {
        // No-op callback.
    }
}
