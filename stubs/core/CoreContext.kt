// Stand-in for core.CoreContext, CleverTap's core state (renamed): the context and the callback manager's listeners.
package core

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

class CoreContext(@JvmField val context: Context) {
    @JvmField val state = CoreState()
}

class CoreState {
    @JvmField val callbackManager = CallbackManager()
}

class CallbackManager {
    @JvmField val listeners: MutableList<Any?> = CopyOnWriteArrayList()
}
