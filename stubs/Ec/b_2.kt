// Stands in for Gson's @SerializedName under its R8 name (Ec.b_2): names the JSON key of a field.
package Ec

typealias b_2 = com.google.gson.annotations.SerializedName
