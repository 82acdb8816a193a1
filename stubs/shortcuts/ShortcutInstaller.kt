// Stand-in for shortcuts.ShortcutInstaller, the quick_actions plugin's shortcut setter (renamed): each item (a map of
// type, localizedTitle) becomes a dynamic shortcut that opens the app with its type.
package shortcuts

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager

object ShortcutInstaller {
    @JvmStatic
    fun setShortcutItems(context: Context, items: ArrayList<*>?) {
        val manager = context.getSystemService(ShortcutManager::class.java)
        val shortcuts = items.orEmpty().map { item ->
            val map = item as Map<*, *>
            val type = map["type"] as String
            ShortcutInfo.Builder(context, type)
                .setShortLabel(map["localizedTitle"] as String)
                .setIntent(android.content.Intent(android.content.Intent.ACTION_RUN).setPackage(context.packageName).putExtra("type", type))
                .build()
        }
        manager!!.dynamicShortcuts = shortcuts
    }
}
