package unnamed

import kotlinx.serialization.Serializable

/**
 * The plural forms of one downloaded plurals resource, stored as JSON in the resources table. A
 * quantity absent from the XML stays null.
 */
@Serializable
data class Plurals(
    val zero: String? = null,
    val one: String? = null,
    val two: String? = null,
    val few: String? = null,
    val many: String? = null,
    val other: String? = null,
)
