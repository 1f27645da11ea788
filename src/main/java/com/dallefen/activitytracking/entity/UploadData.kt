/*
 * Request body posted by CollectService.collect: daily and epoch records plus sync metadata.
 */
package com.dallefen.activitytracking.entity

data class UploadData(
    val daily: List<Daily>,
    val data_source: Int,
    val epoch: List<Epoch>,
    val user_id: String,
    val last_sync_time:Long,
    val time_zone:String
)
