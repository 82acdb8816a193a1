// Stand-in for Datadog's datastore reader/writer pair (renamed): the parts a stored value is read and written
// through (target, source), its feature, the path resolver and logger; SEPARATOR goes between TLV blocks.
package datastore

import app.logging.InternalLogger

class DataStoreHandle(
    @JvmField val target: Any,
    @JvmField val source: Any,
    @JvmField val featureName: String,
    @JvmField val pathResolver: Any,
    @JvmField val logger: InternalLogger,
) {
    companion object {
        @JvmField val SEPARATOR = ByteArray(0)
    }
}
