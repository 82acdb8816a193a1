package session

import java.io.OutputStream

/** Writes a session's bytes to its output stream. */
class StreamWriter(@JvmField val output: OutputStream)
