// Stand-in for app.playback.ValueFilter, a renamed flow filter: whether it matches a value, and its own value.
package app.playback

interface ValueFilter {
    fun matches(event: Any?): Boolean

    fun value(): Any?
}
