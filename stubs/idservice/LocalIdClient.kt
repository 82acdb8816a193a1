// Stand-in for Play services' app-set id client (renamed): the id is kept in the app's preferences, made once per install.
package idservice

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class LocalIdClient(private val context: Context, private val availability: Any?) {
    fun getIdInfo(): Task<Any?> {
        val prefs = context.getSharedPreferences("app_set_id", Context.MODE_PRIVATE)
        val id = prefs.getString("id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("id", it).apply()
        }
        return Tasks.forResult<Any?>(id)
    }
}
