/*
 * Three string constants naming page types: Pillar, Area and Hub.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview

object PageType {
    const val TYPE_PILLAR = "Pillar"
    const val TYPE_AREA = "Area"
    const val TYPE_HUB = "Hub"
}
