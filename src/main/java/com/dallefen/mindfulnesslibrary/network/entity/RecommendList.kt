/*
 * Wraps a list of MoodDetail entries in a single data property.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.lib_common.bean.MoodDetail

data class RecommendList(val data: List<MoodDetail>)
