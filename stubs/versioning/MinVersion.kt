// Stand-in for the Samsung Health Data SDK's versioning annotation (SDK version a member needs).
package versioning

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD, AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class MinVersion(val value: Int)
