/*
 * Request body pairing a pillar view code with a list of privacy terms.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ConsentRequest(
    val pillarViewCode: String? = "",
    var privacyTermReq: List<PrivacyTerm>? = emptyList()
)
