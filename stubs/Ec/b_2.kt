// Stands in for Gson's @SerializedName under its R8 name (Ec.b_2): names the JSON key of a field.
package Ec

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class b_2(val value: String)
