// Stand-in for tags.TagKeys, a renamed tag helper: the tag key and the value last assigned to each receiver.
package tags

import attributes.AttributeReceiver
import java.util.WeakHashMap

object TagKeys {
    const val key = "_dd.tag"
    private val assigned = WeakHashMap<AttributeReceiver, String>()

    fun assign(receiver: AttributeReceiver, value: String) {
        synchronized(assigned) { assigned[receiver] = value }
    }
}
