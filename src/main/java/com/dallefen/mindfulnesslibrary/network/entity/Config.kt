/*
 * Holds one mutable bundle of configuration values, which include URLs, widget and route settings,
 * banners, nested parameters and tasks, as a Kotlin data class that can go through Java
 * serialization.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import java.io.Serializable

/**
 * Every parameter has a default, so on the JVM the class also gets a no-argument constructor. Most
 * strings default to empty, but button defaults to null, widgetType to 1, and routeType is the
 * only non-nullable number. Equality and hashCode cover all fields, so mutating one after storing
 * the object in a hash set changes its hash.
 */
data class Config(
    var article_widget: String? = "",
    var icon: String? = "",
    var challenge_widget: String? = "",
    var entry_start: String? = "",
    var layout: String? = "",
    var reward_widget: String? = "",
    var targetUrl: String? = "",
    var diagnosisUrl: String? = "",
    var historyUrl: String? = "",
    var reportUrl: String? = "",
    var today_task_widget: String? = "",
    var parameters: Parameters? = Parameters(),
    var pillars: List<HubPillar>? = emptyList(),
    var widgets: List<Widget>? = emptyList(),
    var task: HubTask? = HubTask(),
    var internalazation: Internalazation? = Internalazation(),
    var themeCode: String? = "",
    var journeyId: String? = "",
    var routeTo: String? = "",
    var routeParam: String? = "",
    var image: String? = "",
    var routeType: Int = 0,
    var autoRotation: Int? = 0,
    var rotationInterval: Int? = 0,
    var banners: List<BannerConfig>? = emptyList(),
    var discountCardId: Int? = 0,
    var displayCard: Boolean? = false,
    var displayedProviderCount: Int? = 0,
    var widgetType: Int? = 1,
    var description: String? = "",
    var enableTitle: Int? = 0,
    var displayStyle: Int? = 0,
    var button: String? =null,
    var widgetUrl: String? ="",
    var detailUrl: String? =""
) : Serializable {

}
