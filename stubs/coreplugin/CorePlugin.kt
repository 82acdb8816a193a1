// Stand-in for coreplugin.CorePlugin, the Firebase Core Flutter plugin (renamed): its context and custom auth domains.
package coreplugin

import android.content.Context

class CorePlugin(@JvmField val context: Context) {
    companion object {
        @JvmField val customAuthDomains: MutableMap<String?, String> = HashMap()
    }
}
