/*
 * Immutable record of a user's sex, age, weight, height and smoking status, each nullable. Builder
 * collects them through chained setters, each returning the same builder via apply, and build
 * copies whatever has been set into a new record; any field never set stays null.
 */
package com.elralor.sdk.api.session.user_info

import com.elralor.sdk.api.session.demographics.Sex

data class UserInformation(
    val sex: Sex?,
    val age: Double?,
    val weight: Double?,
    val height: Double?,
    val smokingStatus: SmokingStatus?,
) {
    class Builder {
        private var sex: Sex? = null
        private var age: Double? = null
        private var weight: Double? = null
        private var height: Double? = null
        private var smokingStatus: SmokingStatus? = null

        /**
         * Can be called more than once: each call makes a new record from the builder's current
         * values, so later setter calls leave records already built unchanged.
         */
        fun build(): UserInformation {
            return UserInformation(
                sex = sex,
                age = age,
                weight = weight,
                height = height,
                smokingStatus = smokingStatus
            )
        }

        fun setAge(age: Double) = apply {
            this.age = age
        }

        fun setHeight(height: Double) = apply {
            this.height = height
        }

        fun setSex(sex: Sex) = apply {
            this.sex = sex
        }

        fun setSmokingStatus(smokingStatus: SmokingStatus) = apply {
            this.smokingStatus = smokingStatus
        }

        fun setWeight(weight: Double) = apply {
            this.weight = weight
        }

    }
}
