/*
 * Integer codes for campaign kinds: 1 is daily, 2 is duration.
 */
package com.dallefen.mindfulnesslibrary.network.entity

object CampaignType {
    val DAILY = 1
    val DURATION = 2
}
