/*
 * Persists one raw event into a batch file for a feature and reports success as a Boolean.
 * writeData first checks the event's raw size. It then serializes the event, asks the orchestrator
 * for a file that fits the serialized bytes, and registers that file before writing. After a
 * successful write it may write metadata next to the file and records a bytes-written benchmark.
 * Failures log to user and telemetry targets and return false, except when serialization yields
 * null, which returns false with no log here.
 */
package app.persistence

import benchmark.BenchmarkRecorder
import files.FileOrchestrator
import files.FilePersistenceConfig
import files.MetadataReaderWriter
import logging.InternalLogger
import logging.LogLevel
import logging.LogTarget
import storage.EventMetadata
import storage.EventWriter
import storage.RawEvent
import telemetry.WriteContext
import writer.EventsWriter

class BatchWriter(
    val featureName: String,
    val fileOrchestrator: FileOrchestrator,
    val eventsWriter: EventsWriter,
    val metadataReaderWriter: MetadataReaderWriter,
    val filePersistenceConfig: FilePersistenceConfig,
    val featureScope: FeatureScope,
    val internalLogger: InternalLogger
) : EventWriter {

    override fun write(event: RawEvent, metadata: EventMetadata): Boolean {
        // Builds a default write context from this writer's featureName with a null second
        // argument.
        return writeData(event, metadata, WriteContext(featureName, null))
    }

    fun writeData(event: RawEvent, metadata: EventMetadata, context: WriteContext): Boolean {
        val data = event.data
        // An empty payload counts as success, and nothing is written or recorded.
        if (data.size == 0) {
            return true
        }
        val length = data.size
        val config = filePersistenceConfig
        // The limit is checked against the raw data size, not the serialized size. With
        // maxItemSize 1000, a 1200-byte event logs message 1 with the limit attached and returns
        // false.
        if (length > config.maxItemSize) {
            val limit: Long = config.maxItemSize
            internalLogger.log(
                LogLevel.ERROR,
                listOf(LogTarget.USER, LogTarget.TELEMETRY),
                ErrorMessages(1),
                additionalProperties = context.buildProperties(length, Pair("telemetry.data.limit", limit))
            )
            return false
        }
        val writer = eventsWriter
        val bytes = writer.serialize(event, context)
        if (bytes != null) {
            val size = bytes.size.toLong()
            val orchestrator = fileOrchestrator
            // The file is chosen by serialized length, which can differ from the raw size checked
            // above.
            val file = orchestrator.getWritableFile(size)
            if (file == null) {
                internalLogger.log(
                    LogLevel.ERROR,
                    listOf(LogTarget.USER, LogTarget.TELEMETRY),
                    ErrorMessages(0),
                    additionalProperties = context.buildProperties(data.size)
                )
                return false
            }
            // The file is registered with the orchestrator before the bytes are written.
            orchestrator.trackFile(file)
            if (writer.writeBytes(file, bytes, true, context)) {
                // Non-empty metadata replaces the batch's metadata file, beside the batch file.
                if (metadata.data.isNotEmpty()) {
                    // If no metadata file is returned, the metadata is skipped. The metadata
                    // write's result is ignored, so the call still returns true.
                    orchestrator.getMetadataFile(file)?.let { metadataReaderWriter.writeData(it, metadata.data, false) }
                }
                val scope = featureScope
                val recorder = scope.recorder as BenchmarkRecorder
                val scopeFeatureName = scope.featureName as String
                // Recorded only after a successful data write.
                recorder.record(scopeFeatureName, "android.benchmark.bytes_written")
                return true
            }
        }
        return false
    }
}
