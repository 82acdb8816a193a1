// Stand-in for util.Bundles, androidx.core's bundleOf as R8 names it (null pairs are skipped); hands on to the served one.
package util

import android.os.Bundle

object Bundles {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>?): Bundle = androidx.core.os.bundleOf(*pairs.filterNotNull().toTypedArray())
}
