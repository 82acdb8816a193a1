// Stand-in for messages.ErrorMessage, the renamed message lambda of Datadog's file mover: the text for a code
// (8 no source directory, 9 source is not a directory, 10 directory not created, 11 destination is not a directory).
package messages

import java.io.File

class ErrorMessage(private val file: File, private val code: Int) : () -> String {
    override fun invoke(): String = when (code) {
        8 -> "There were no files to move: directory ${file.path} doesn't exist"
        9 -> "Unable to move files: ${file.path} is not a directory"
        10 -> "Unable to create the directory ${file.path}"
        else -> "Unable to move files: ${file.path} is not a directory"
    }
}
