/*
 * Holds one user detail record, with a non-null default for every property, so a no-argument
 * construction fills strings with "", numbers with 0, lists with an empty list and nested rules
 * with fresh default objects.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Equality is generated from all properties, and each Any() default is a new object compared by
 * identity, so UserDetail() == UserDetail() is false.
 */
data class UserDetail(
    var actionRules: Any? = Any(),
    var attribute: Any? = Any(),
    var clickParam: String? = "",
    var clickType: String? = "",
    var code: String? = "",
    var completionRule: CompletionRule? = CompletionRule(),
    var day: Int? = 0,
    var eventCode: Any? = Any(),
    var frequencyType: Int? = 0,
    var frequencyValue: Int? = 0,
    var icon: String? = "",
    var id: Int? = 0,
    var inputMax: Any? = Any(),
    var inputMin: Any? = Any(),
    var inputType: Any? = Any(),
    var locales: List<Locale>? = listOf(),
    var name: String? = "",
    var progressRule: ProgressRule? = ProgressRule(),
    var sourceId: Int? = 0,
    var sourceType: Int? = 0,
    var status: Int? = 0,
    var type: Int? = 0
)
