// Stand-in for the preferences behind app.storage's renamed CleverTap file-resource stores: one preferences file each.
package app.storage

import android.content.Context
import android.content.SharedPreferences

class StoreStorage(private val context: Context, private val name: String) {
    fun getPreferences(): SharedPreferences? = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
