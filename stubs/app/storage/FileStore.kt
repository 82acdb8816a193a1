// Stand-in for CleverTap's FileUtils (renamed): files below the app's files directory.
package app.storage

import android.content.Context
import java.io.File

class FileStore(private val context: Context) {
    fun deleteFile(path: String) {
        File(context.filesDir, path).delete()
    }
}
