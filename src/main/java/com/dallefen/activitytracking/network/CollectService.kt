/*
 * Retrofit endpoint that posts UploadData to a URL supplied on each call, which replaces the base
 * URL; the token goes in the Authorization header and defaults to an empty string.
 */
package com.dallefen.activitytracking.network

import com.dallefen.activitytracking.entity.UploadData
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface CollectService {
    @POST
    suspend fun collect(
        @Url url: String,
        @Header("Authorization") token: String = "",
        @Body request: UploadData
    ): BaseResponse<Boolean>
}
