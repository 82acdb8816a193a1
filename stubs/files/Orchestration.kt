// Stand-in for files.FileOrchestrator, FilePersistenceConfig and MetadataReaderWriter, the renamed Datadog
// batch-file types: the orchestrator hands out a writable file for a size and tracks the files written.
package files

import java.io.File

interface FileOrchestrator {
    fun getWritableFile(size: Long): File?

    fun trackFile(file: File)
}

class FilePersistenceConfig(val maxItemSize: Long)

interface MetadataReaderWriter
