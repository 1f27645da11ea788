/*
 * Carries one meditation item's URLs, images, length values, status and type fields; every
 * property is nullable and defaults to an empty string or zero.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MentalMeditationDetail(
    var backgroundVideoUrl: String? = "",
    var code: Int? = 0,
    var icon: String? = "",
    var image: String? = "",
    var image1: String? = "",
    var key: String? = "",
    var length: Int? = 0,
    var lengthSec: Int? = 0,
    var name: String? = "",
    var scoreChanges: Int? = 0,
    var startPlaySec: Int? = 0,
    var status: Int? = 0,
    var typeCode: String? = "",
    var typeName: String? = "",
    var url: String? = ""
)
