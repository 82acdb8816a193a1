// Stand-in for l4.M_2, CleverTap's (R8-named) utils: a the web URL pattern.
package l4

import android.util.Patterns
import java.util.regex.Pattern

object M_2 {
    @JvmField
    val a: Pattern = Patterns.WEB_URL
}
