package api.request

/** Key-value storage of the SDK's device-bound values (the SIM binding). */
interface PreferenceStore {
    /** The stored value, or an empty string when none is stored. */
    fun getValue(key: String): String

    fun putValue(key: String, value: String)

    fun clearSimBinding()
}
