// Stand-in for app.reader.RumEventReader, the renamed Datadog batch-file reader: each file (a file, or the
// files of a directory in name order) is one record.
package app.reader

import app.filter.FileFilter
import java.io.File
import logging.InternalLogger

class RumEventReader(private val internalLogger: InternalLogger) {
    class Record(val data: ByteArray)

    fun readData(file: File, filter: FileFilter): List<Record> {
        val files = if (file.isDirectory) file.listFiles()?.sortedBy { it.name }.orEmpty() else listOf(file)
        return files.filter { it.isFile }.map { Record(it.readBytes()) }
    }
}
