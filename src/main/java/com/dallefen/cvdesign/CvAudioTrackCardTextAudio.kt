/*
 * Defines an empty no-argument function object whose invoke does nothing.
 */
package com.dallefen.cvdesign

internal object CvAudioTrackCardTextAudio : () -> Unit {
    override fun invoke() {
    }
}
