/*
 * Yields a fresh, default Glide RequestOptions from a composable lambda on every invocation.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.Composable

import com.bumptech.glide.request.RequestOptions

private val dailyRecommendationRequestOptions: @Composable () -> RequestOptions = {
    RequestOptions()
}
