package com.alvilin.eBenefit.activity.homenewdesign

/** The member-menu callback HomeActivity names: the same callback as SettingMenuAppCallback. */
typealias SettingMenuCallback = SettingMenuAppCallback
