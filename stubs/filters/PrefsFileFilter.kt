// Stand-in for filters.PrefsFileFilter, a CleverTap R8-merged file filter (renamed): kind 1 accepts the preference
// files of the handler's account (named with its account id).
package filters

import app.tagged.TaggedHandler
import com.clevertap.android.sdk.CleverTapInstanceConfig
import java.io.File
import java.io.FileFilter

class PrefsFileFilter(private val handler: TaggedHandler, private val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean =
        kind == 1 && file.name.endsWith(".xml") && file.name.contains((handler.first as CleverTapInstanceConfig).a)
}
