// Stand-in for CleverTap's PushType (renamed): the push provider's name and the preference key its token is kept under.
package app.pushtype

class PushType(@JvmField val type: String, @JvmField val prefKey: String) {
    override fun toString(): String = type
}
