/*
 * Tests the directory move and its per-file step against real files in a temporary directory,
 * checking that contents land in the destination and that a missing source comes back as a
 * failure.
 */
package app.async

import dispatch.TaskRunner
import java.io.File
import java.nio.file.Files
import logging.InternalLogger
import migration.MoveRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// FunctionDispatcher kind 10 is the per-file step of dispatch.TaskRunner's directory move (kind 17):
// each file of the source is renamed into the destination.
@RunWith(RobolectricTestRunner::class)
class FileMoveStepTest {
    /**
     * A fresh temporary directory for each test, since JUnit builds a new instance for each test
     * method.
     */
    private val dir = Files.createTempDirectory("move").toFile()

    @Test
    fun directoryMoveRenamesEachFileIntoTheDestination() {
        val source = File(dir, "pending").apply { mkdirs() }
        File(source, "batch-1").writeText("one")
        File(source, "batch-2").writeText("two")
        val destination = File(dir, "upload")
        val move = TaskRunner(MoveRequest(MoveRequest.Mover(InternalLogger()), source, destination), 17)
        assertEquals(true, move.invoke())
        assertEquals("one", File(destination, "batch-1").readText())
        assertEquals("two", File(destination, "batch-2").readText())
        // The source directory itself stays after the move, but with no files left in it.
        assertEquals(0, source.list()!!.size)
    }

    @Test
    fun missingSourceFileIsReportedAsFailure() {
        val destination = File(dir, "never")
        // The step returns false for a source file that does not exist, and it creates no
        // destination.
        assertEquals(false, FunctionDispatcher(destination, 10).invoke(File(dir, "absent")))
        assertFalse(destination.exists())
    }
}
