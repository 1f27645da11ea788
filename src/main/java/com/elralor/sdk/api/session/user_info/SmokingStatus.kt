/*
 * Smoking status values a user record can carry, including UNSPECIFIED.
 */
package com.elralor.sdk.api.session.user_info

enum class SmokingStatus {
    UNSPECIFIED,
    SMOKER,
    NON_SMOKER
}
