package com.dallefen.mindfulnesslibrary.designsystem.util

import kotlinx.coroutines.flow.Flow

/**
 * A flow handed to a composable as a parameter (the pager's offset and selected-index flows); the
 * caller remembers it, so the same instance is passed on every recomposition.
 */
typealias StableFlow<T> = Flow<T>
