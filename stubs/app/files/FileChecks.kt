// Stand-in for app.files.FileChecks, the renamed check of a DataStore file: it must not be a directory.
package app.files

import java.io.File

object FileChecks {
    @JvmStatic
    fun check(file: File) {
        check(!file.isDirectory) { "${file.path} is a directory, not a data store file" }
    }
}
