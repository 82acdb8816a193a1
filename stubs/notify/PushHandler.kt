// Stand-in for CleverTap's push handler (renamed): whether it handles a push.
package notify

import android.content.Context
import android.os.Bundle

interface PushHandler {
    fun shouldHandle(context: Context, extras: Bundle, arg: Int): Boolean
}
