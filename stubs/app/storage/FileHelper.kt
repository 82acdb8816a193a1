// Stand-in for app.storage.FileHelper, DataStore's renamed dataStoreFile: the file below the app's files/datastore.
package app.storage

import android.content.Context
import java.io.File

object FileHelper {
    @JvmStatic
    fun storeFile(context: Context, relPath: String): File = File(context.applicationContext.filesDir, "datastore/$relPath")
}
