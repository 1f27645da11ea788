package com.dallefen.mindfulnesslibrary.network.entity

/**
 * One category of the reward market as `market/category` lists it: the same shape as
 * [RewardsCategory], under the name the category collectors use.
 */
typealias ListRewardsCategoryItem = RewardsCategory
