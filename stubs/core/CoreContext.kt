// Stand-in for core.CoreContext, CleverTap's API instance (renamed): the same class as l4.t_2; its callback manager
// holds the listeners.
package core

import java.util.concurrent.CopyOnWriteArrayList

typealias CoreContext = l4.t_2

class CallbackManager {
    @JvmField val listeners: MutableList<Any?> = CopyOnWriteArrayList()
}
