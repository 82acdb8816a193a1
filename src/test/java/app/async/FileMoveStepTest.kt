package app.async

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

// FunctionDispatcher kind 10 is the per-file step dispatch.TaskRunner runs when it moves a batch
// directory: the file it is called with is renamed to the target.
class FileMoveStepTest {
    private val dir = Files.createTempDirectory("move").toFile()

    @Test
    fun movesTheFileToTheTarget() {
        val source = File(dir, "batch-1").apply { writeText("events") }
        val destination = File(File(dir, "upload").apply { mkdirs() }, "batch-1")
        assertEquals(true, FunctionDispatcher(destination, 10).invoke(source))
        assertFalse(source.exists())
        assertEquals("events", destination.readText())
    }

    @Test
    fun missingSourceIsReportedAsFailure() {
        val destination = File(dir, "never")
        assertEquals(false, FunctionDispatcher(destination, 10).invoke(File(dir, "absent")))
        assertFalse(destination.exists())
    }
}
