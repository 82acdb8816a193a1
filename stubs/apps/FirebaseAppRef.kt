// Stand-in for apps.FirebaseAppRef, FirebaseApp (renamed) under the names the code calls: named apps, looked up by
// name; a deleted app fails checkNotDeleted.
package apps

class FirebaseAppRef(@JvmField val name: String) {
    @JvmField
    var deleted = false

    fun checkNotDeleted() {
        check(!deleted) { "FirebaseApp was deleted" }
    }

    companion object {
        private val apps = HashMap<String, FirebaseAppRef>()

        @JvmStatic
        fun getNamed(name: String?): FirebaseAppRef = synchronized(apps) {
            val key = name ?: "[DEFAULT]"
            apps.getOrPut(key) { FirebaseAppRef(key) }
        }

        @JvmStatic
        fun getDefault(): FirebaseAppRef = getNamed("[DEFAULT]")

        /** The named app (firebase.AppHandle's name for getNamed). */
        @JvmStatic
        fun forName(name: String): FirebaseAppRef = getNamed(name)
    }
}
