/*
 * Two-argument callback that ignores both values and does nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

val noOpIndexedAction: (Int, Int) -> Unit = { _, _ -> noOpAction() }
