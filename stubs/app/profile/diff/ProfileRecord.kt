// Stand-in for app measurement's user-property store (renamed): values by name.
package app.profile.diff

class ProfileRecord {
    @JvmField
    val values = HashMap<String, Any?>()

    fun lookup(name: String): Any? = synchronized(values) { values[name] }
}
