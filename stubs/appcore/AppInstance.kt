// Stand-in for appcore.AppInstance, FirebaseApp under a renamed name: named instances with their options.
package appcore

import android.content.Context

/**
 * Unlike FirebaseApp.initializeApp, this stub neither trims the name nor starts the app's
 * components.
 */
class AppInstance(@JvmField val context: Context, @JvmField val options: AppOptions, @JvmField val name: String) {
    companion object {
        @JvmField val instances = HashMap<String, AppInstance>()

        @JvmStatic
        fun initialize(context: Context, options: AppOptions, name: String?): AppInstance = synchronized(instances) {
            val key = name ?: "[DEFAULT]"
            check(key !in instances) { "FirebaseApp name $key already exists!" }
            AppInstance(context.applicationContext ?: context, options, key).also { instances[key] = it }
        }
    }
}
