// Stand-in for CleverTap's user-data DAO (renamed): its database helper, and item lists stored by key.
package app.stores

import android.database.sqlite.SQLiteOpenHelper

class UserStore {
    lateinit var helper: SQLiteOpenHelper

    @JvmField
    val items = HashMap<String, List<*>>()

    fun storeItems(key: String, list: List<*>) {
        synchronized(items) { items[key] = ArrayList(list) }
    }
}
