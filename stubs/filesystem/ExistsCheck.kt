// Stand-in for filesystem.ExistsCheck, a renamed Datadog file-check lambda: kind 0 exists, kind 1 is a directory,
// any other kind can be read.
package filesystem

import java.io.File

class ExistsCheck(private val kind: Int) : (File) -> Any? {
    override fun invoke(file: File): Any? = when (kind) {
        0 -> file.exists()
        1 -> file.isDirectory
        else -> file.canRead()
    }
}
