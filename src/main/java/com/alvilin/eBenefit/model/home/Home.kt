package com.alvilin.eBenefit.model.home

/** A tile of the home grids: its title (matched against string resources) and icon drawable. */
data class Home(
    val title: String,
    val icon: Int
)
