// Stand-in for app.types.BannerType, a renamed ads enum looked up by its value (one entry; the callers show no other values).
package app.types

enum class BannerType(@JvmField val value: String) { BANNER_TYPE("banner_type") }
