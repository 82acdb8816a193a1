package app.bridge4

/** Reads a variable's value as a one-entry map keyed by its name. */
class ValueReader(private val values: (String) -> Any?) {
    companion object {
        @JvmStatic
        fun read(reader: ValueReader, key: String): MutableMap<String, Any?> =
            ValueHelper.toSingleEntryMap(reader.values(key), key)
    }
}
