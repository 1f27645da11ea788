/*
 * Holds one page of providers: a list of ProviderBean items, each with optional CampaignBean
 * entries, kept beside the limit, offset and total_count integers.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ProviderListBean(
    val data: List<ProviderBean>,
    val limit: Int,
    val offset: Int,
    val total_count: Int
) {
    /**
     * One provider. Only countryCode, latitude, longitude, phone and campaign are nullable, so
     * readers must allow for those being absent, while the rest are non-null.
     */
    data class ProviderBean(
        val address1: String,
        val address2: String,
        val city: String,
        //Provider的国家
        val country: String,
        //Provider的国家缩写
        val countryCode: String?,
        val createdAt: String,
        val id: Int,
        val latitude: Double?,
        val longitude: Double?,
        val name: String,
        //Provider的电话
        val phone: String?,
        val status: Int,
        //Provider的名字
        val title: String,
        val type: String,
        //Provider的类型名称
        val typeName: String,

        val campaign: List<CampaignBean>?
    ) {
        /**
         * Links a campaign code and name back to a provider through providerId.
         */
        data class CampaignBean(
            val providerId: Int,
            val code: String,
            val name: String
        )
    }
}
