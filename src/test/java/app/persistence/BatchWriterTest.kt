/*
 * Tests BatchWriter with inline fakes: the orchestrator always gives the same batch file, the
 * events writer appends the raw bytes, and the metadata writer replaces its file's content.
 */
package app.persistence

import benchmark.BenchmarkRecorder
import files.FileOrchestrator
import files.FilePersistenceConfig
import files.MetadataReaderWriter
import java.io.File
import java.nio.file.Files
import logging.InternalLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import storage.EventMetadata
import storage.RawEvent
import telemetry.WriteContext
import writer.EventsWriter

class BatchWriterTest {
    @Test
    fun anEventIsAppendedToItsBatchAndItsMetadataWrittenBeside() {
        val dir = Files.createTempDirectory("batch").toFile()
        val batch = File(dir, "1")
        val orchestrator = object : FileOrchestrator {
            override fun getWritableFile(size: Long) = batch
            override fun trackFile(file: File) {}
            // The metadata file sits beside the batch and is named after it with _metadata added,
            // so batch 1 has 1_metadata.
            override fun getMetadataFile(file: File) = File(dir, "${file.name}_metadata")
        }
        val events = object : EventsWriter {
            override fun serialize(event: RawEvent, context: WriteContext) = event.data
            override fun writeBytes(file: File, bytes: ByteArray, append: Boolean, context: WriteContext) =
                true.also { file.appendBytes(bytes) }
        }
        val metadata = object : MetadataReaderWriter {
            override fun writeData(file: File, data: ByteArray, append: Boolean) = true.also { file.writeBytes(data) }
        }
        val recorder = object : BenchmarkRecorder {
            override fun record(featureName: String, metric: String) {}
        }
        val writer = BatchWriter("logs", orchestrator, events, metadata, FilePersistenceConfig(100), FeatureScope(recorder, "logs"), InternalLogger())
        assertTrue(writer.write(RawEvent("a".toByteArray()), EventMetadata("m1".toByteArray())))
        assertTrue(writer.write(RawEvent("b".toByteArray()), EventMetadata("m2".toByteArray())))
        // Both writes append to the one batch file, giving a then b.
        assertEquals("ab", batch.readText())
        // The metadata is overwritten rather than appended, so only the last event's m2 remains.
        assertEquals("m2", File(dir, "1_metadata").readText())
    }
}
