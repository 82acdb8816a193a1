package json

/**
 * Names the JSON key of a model field (the role of Gson's @SerializedName).
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonKeyName(val value: String)
