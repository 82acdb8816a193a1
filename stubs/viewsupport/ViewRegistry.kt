// Stand-in for viewsupport.ViewRegistry, androidx.core ViewCompat's view map (renamed).
package viewsupport

import java.util.WeakHashMap

object ViewRegistry {
    @JvmField
    val views = WeakHashMap<Any?, Any?>()
}
