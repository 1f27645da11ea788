/*
 * Holds a nullable name and title, plus a campaign flag that defaults to false.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ProviderGroup(
    val name: String?,
    val title: String?,
    val isCampaignType: Boolean = false
)
