// Stand-in for the preferences behind app.storage's renamed CleverTap file-resource stores: one preferences file each,
// a url's expiry time under the url; urls is the set of those urls (removing one deletes it).
package app.storage

import android.content.Context
import android.content.SharedPreferences

class StoreStorage(private val context: Context, private val name: String) {
    fun getPreferences(): SharedPreferences? = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    val urls: MutableSet<String> = object : AbstractMutableSet<String>() {
        private fun keys() = getPreferences()?.all?.keys ?: emptySet()

        override val size get() = keys().size

        override fun iterator(): MutableIterator<String> = keys().toMutableSet().iterator()

        override fun add(element: String) = throw UnsupportedOperationException("urls are added with their expiry")

        override fun remove(element: String): Boolean {
            val prefs = getPreferences() ?: return false
            if (!prefs.contains(element)) return false
            prefs.edit().remove(element).apply()
            return true
        }
    }
}
