/*
 * Helpers for comparing two objects through ValueDiff, plus string formatting for thread states,
 * throwables and byte arrays. diffIfChanged and diffAlways both run the caller's block on a fresh
 * ValueDiff, and differ only in whether the block's result is kept when no compared value
 * differed.
 */
package app.diff

import java.io.PrintWriter
import java.io.StringWriter

private val LOCK = Any()

/**
 * Maps each Thread.State to a lowercase label; the when has no else branch, so it must cover every
 * enum constant.
 */
fun stateName(state: Thread.State): String = when (state) {
  Thread.State.NEW -> "new"
  Thread.State.BLOCKED -> "blocked"
  Thread.State.RUNNABLE -> "runnable"
  Thread.State.TERMINATED -> "terminated"
  Thread.State.TIMED_WAITING -> "timed_waiting"
  Thread.State.WAITING -> "waiting"
}

/**
 * The block always runs, because its calls on the diff are what set changed; only afterwards is
 * its result replaced by null if nothing differed.
 */
fun diffIfChanged(old: Any, new: Any, block: (ValueDiff) -> Any?): Any? {
  val diff = ValueDiff(old, new)
  val result = block.invoke(diff)
  return if (diff.changed) result else null
}

fun diffAlways(old: Any, new: Any, block: (ValueDiff) -> Any?): Any? =
  block.invoke(ValueDiff(old, new))

/**
 * Prints the full trace, causes included, into a string; if printing throws, whatever was already
 * written is kept unless it is blank, in which case the bare frames are formatted instead.
 */
fun Throwable.stackTraceOf(): String {
  val writer = StringWriter()
  return try {
    printStackTrace(PrintWriter(writer))
    writer.toString()
  } catch (ignored: Throwable) {
    // Fall back to the raw stack frames when printing produced nothing usable
    val output = writer.toString()
    if (output.isBlank()) {
      val stackTraceElements = stackTrace
      stackTraceElements.stackTraceToString()
    } else {
      output
    }
  }
}

fun Array<StackTraceElement>.stackTraceToString(): String =
  joinToString("\n") { "at $it" }

/**
 * Two lowercase hex digits per byte, high nibble first: byte -85 (0xAB) masks to 171, giving 'a'
 * from 171 ushr 4 = 10 and 'b' from 171 and 15 = 11; masking before the shift keeps negative bytes
 * from indexing past the alphabet.
 */
fun toHexString(bytes: ByteArray): String {
  val alphabet = "0123456789abcdef"
  val result = StringBuilder(bytes.size * 2)

  for (byte in bytes) {
    result.append(alphabet[(byte.toInt() and 0xff) ushr 4])
    result.append(alphabet[byte.toInt() and 0x0f])
  }

  return result.toString()
}
