// Stand-in for files.FileProducer, an R8-merged lambda that names a data store's file under the app's
// files directory (the kind picks the store).
package files

import android.content.Context
import java.io.File

class FileProducer(private val kind: Int, private val context: Context) : () -> File {
    override fun invoke(): File = File(context.filesDir, "datastore/store_$kind.preferences_pb")
}
