package com.elralor.sdk.api.session.demographics

/**
 * Sent to the core as the ordinal, so the declaration order is fixed.
 */
enum class Sex {
    UNSPECIFIED,
    MALE,
    FEMALE
}
