// Stand-in for CleverTap push templates' renderer (renamed): the context, extras and logger it renders with.
package templates

import android.content.Context
import android.os.Bundle

class PushRenderer(val context: Context?, val extras: Bundle, val logger: Any?)
