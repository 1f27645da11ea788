/*
 * Base ViewModel that requires each subclass to implement a no-argument refresh.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview

import androidx.lifecycle.ViewModel

abstract class WidgetViewModel : ViewModel() {
    abstract fun refresh()
}
