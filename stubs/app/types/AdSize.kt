// Stand-in for app.types.AdSize, a renamed ads enum looked up by its value (one entry; the callers show no other values).
package app.types

enum class AdSize(@JvmField val value: String) { AD_SIZE("ad_size") }
