// Stand-in for crypto.DataType, CleverTap's encryption level (renamed): none, medium (PII encrypted) or full data.
package crypto

enum class DataType(@JvmField val value: Int) { NONE(0), MEDIUM(1), FULL_DATA(2) }
