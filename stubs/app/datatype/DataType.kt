// Stand-in for app.datatype.DataType, a renamed status enum with its code (only NONE, the fallback the code names).
package app.datatype

enum class DataType(@JvmField val code: Int) { NONE(0) }
