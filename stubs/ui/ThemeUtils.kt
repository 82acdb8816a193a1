// Stand-in for the Prirador SDK's theme helper (renamed): dark mode is the configuration's night mode.
package ui

import android.content.Context
import android.content.res.Configuration

object ThemeUtils {
    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
