// Stand-in for storage.CorruptionException, the renamed DataStore error for unreadable stored data.
package storage

import java.io.IOException

class CorruptionException(message: String, cause: Throwable? = null) : IOException(message, cause)
