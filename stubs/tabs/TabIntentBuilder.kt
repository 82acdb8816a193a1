// Stand-in for androidx.browser's CustomTabsIntent.Builder (renamed): builds a custom-tab intent that opens a URI.
package tabs

import app.tagged.TaggedHandler
import android.content.Intent

class TabIntentBuilder(private val kind: Int, private val flags: Byte) {
    fun build(): TaggedHandler = TaggedHandler(kind, Intent(Intent.ACTION_VIEW), null)
}
