// Stand-in for Datadog's plain file reader/writer (renamed): whole-file bytes; a failed read gives no bytes.
package filestore

import app.logging.InternalLogger
import java.io.File

class FileStore(@JvmField val logger: InternalLogger) {
    fun read(file: File, context: Any?): ByteArray = try {
        file.readBytes()
    } catch (e: java.io.IOException) {
        ByteArray(0)
    } catch (e: SecurityException) {
        ByteArray(0)
    }

    companion object {
        @JvmStatic
        fun write(file: File, data: ByteArray) {
            file.parentFile?.mkdirs()
            file.writeBytes(data)
        }
    }
}
