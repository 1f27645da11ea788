package com.dallefen.mindfulnesslibrary.network.entity

import java.io.Serializable

/**
 * Every field is nullable with a default, so a no-argument instance is possible and any value may
 * still be null.
 */
data class BannerConfig(
    var journeyId: String? = "",
    var routeType: Int? = 0,
    var routeTo: String? = "",
    var routeParam: String? = "",
    var image: String? = "",
    var startDate: String? = "",
    var endDate: String? = "",
    // 系统中预约 (apiType 5): shown from startDate to endDate while adsEnable is on
    var apiType: Int? = null,
    var adsEnable: Boolean? = null,
    var bannerSchedulingContentUrl: String? = null,
) : Serializable
