/*
 * Glide request options that scale card images to fill, cropping the centre.
 */
package com.dallefen.mindfulnesslibrary.ui.game.gamereport

import com.bumptech.glide.request.RequestOptions

fun gameSummaryCardRequestOptions(): RequestOptions =
    RequestOptions().centerCrop()
