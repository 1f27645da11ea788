/*
 * Record whose four fields are all nullable, so any may hold null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ArticleCategory (
    val name : String?,
    val displayName : String?,
    val orderNum : Int?,
    val color : String?
        )
