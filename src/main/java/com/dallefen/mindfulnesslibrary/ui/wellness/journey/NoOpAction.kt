/*
 * Empty action for places that need a callback but should do nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

val noOpAction: () -> Unit = {}
