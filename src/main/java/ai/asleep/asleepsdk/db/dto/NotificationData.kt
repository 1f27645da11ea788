/*
 * Immutable value holding a nullable class name, a title, a text and an integer icon.
 */
package ai.asleep.asleepsdk.db.dto

data class NotificationData (
    val className : String?,
    val title : String,
    val text : String,
    val icon : Int
)
