/*
 * Optional sex, age, weight and height for a subject, each defaulting to null; deprecated with a
 * warning in favour of SubjectInformation.Builder.
 */
package com.elralor.sdk.api.session.demographics

@Deprecated(
    message = "This class is deprecated and will be remove from future versions of the SDK",
    level = DeprecationLevel.WARNING,
    replaceWith = ReplaceWith("SubjectInformation.Builder")
)
data class SubjectDemographic @JvmOverloads constructor(
    val sex: Sex? = null,
    val age: Double? = null,
    val weight: Double? = null,
    val height: Double? = null,
)
