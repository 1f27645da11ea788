package com.dallefen.mindfulnesslibrary.network.callback

import com.dallefen.mindfulnesslibrary.network.entity.ResponsePlateRecognize

/**
 * Result of a food-photo recognition request.
 */
interface PlateRecognizeCallback {
    fun onSuccess(data: ResponsePlateRecognize)

    fun onFailure(errorCode: Int, message: String)
}
