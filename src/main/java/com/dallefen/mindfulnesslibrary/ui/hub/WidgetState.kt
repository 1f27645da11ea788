/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

class WidgetState
