/*
 * Serializable hub configuration whose getters return widget lists from the hub view or from a
 * named area entry.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import java.io.Serializable

data class HubConfigureData(

        var current_version: Int? = 0,
        var hub_view: HubView? = HubView(),
        var area_view: HubView? = HubView(),
        var id: String? = "",
        var latest_version: Int? = 0,
        var pillar_view: Map<String, Widget>? = mapOf(),
        var area_view_dict: Map<String, Widget>? = mapOf(),
        var status: String? = "",

        ) : Serializable {


        fun getHubViews(): List<Widget> {

                return hub_view?.widgets ?: arrayListOf()

        }

        fun getAreaViews(name: String): List<Widget> {
                // An unknown name, a null map or null widgets yield a new empty list, never null.
                return area_view_dict?.get(name)?.widgets ?: arrayListOf()
        }


}
