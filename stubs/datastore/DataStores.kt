// Stand-in for datastore.DataStores, the renamed androidx DataStoreFactory: a store of one value kept in
// the file the producer names, read and written with the serializer on the given scope.
package datastore

import kotlinx.coroutines.CoroutineScope
import java.io.File

object DataStores {
    class Store(
        @JvmField val serializer: Any,
        @JvmField val corruptionHandler: Any?,
        @JvmField val scope: CoroutineScope,
        @JvmField val file: File,
    )

    @JvmStatic
    fun create(serializer: Any, corruptionHandler: Any?, scope: CoroutineScope, produceFile: () -> File): Store =
        Store(serializer, corruptionHandler, scope, produceFile())
}
