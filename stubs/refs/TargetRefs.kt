// Stand-in for Datadog's view reference helper (renamed): drops the references to a view.
package refs

import android.view.View
import java.lang.ref.WeakReference

object TargetRefs {
    @JvmStatic
    fun release(refs: MutableList<WeakReference<View>>, target: View) {
        refs.removeAll { it.get() == null || it.get() === target }
    }
}
