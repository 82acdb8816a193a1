// Stand-in for files.FileOrchestrator, FilePersistenceConfig and MetadataReaderWriter, the renamed Datadog
// batch-file types: the orchestrator hands out a writable file for a size, tracks the files written and names
// each batch file's metadata file; the reader/writer writes a metadata file.
package files

import java.io.File

interface FileOrchestrator {
    fun getWritableFile(size: Long): File?

    fun trackFile(file: File)

    fun getMetadataFile(file: File): File?
}

class FilePersistenceConfig(val maxItemSize: Long)

interface MetadataReaderWriter {
    fun writeData(file: File, data: ByteArray, append: Boolean): Boolean
}
