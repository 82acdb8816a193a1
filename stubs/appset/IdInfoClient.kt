// Stand-in for Play services' AppSetIdClient (renamed): asks for the app-set id info.
package appset

import com.google.android.gms.tasks.Task

interface IdInfoClient {
    fun getIdInfo(): Task<*>
}
