/*
 * Pairs the campaign-type and provider-type lists, both built from name and title pairs.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ProviderCampaignBean(
    val campaignType: List<CampaignType>,
    val providerType: List<ProviderType>
) {
    data class CampaignType(
        val name: String,
        val title: String
    )

    data class ProviderType(
        val campaignType: Any,
        val name: String,
        val title: String
    )
}
