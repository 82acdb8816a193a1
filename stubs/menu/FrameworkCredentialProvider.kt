// Stand-in for appcompat's MenuItemWrapperICS (renamed): a framework MenuItem over a support one.
package menu

import android.content.Context
import android.view.MenuItem
import menucompat.CompatMenuItem

class FrameworkCredentialProvider(val context: Context, private val item: CompatMenuItem) : MenuItem by item
