/*
 * Groups both eyes and the mouth into one frame of face geometry.
 */
package com.dallefen.mindfulnesslibrary.design

internal data class HydrationFaceFrame(
    val leftEye: HydrationEyeFrame,
    val rightEye: HydrationEyeFrame,
    val mouth: HydrationMouthFrame
)
