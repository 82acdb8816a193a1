// Stand-in for migration.CopyRequest, a renamed Datadog migration lambda: the operation and the directory it runs on.
package migration

import java.io.File

class CopyRequest(@JvmField val operation: Operation, @JvmField val directory: File) {
    fun interface Operation {
        fun execute(directory: File): Any?
    }
}
