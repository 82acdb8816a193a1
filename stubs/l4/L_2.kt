// Stand-in for l4.L_2, CleverTap's StoreProvider companion (R8 name): a.b() is the store provider.
package l4

import core.StoreFactory

object L_2 {
    class Companion {
        fun b(): StoreFactory = StoreFactory
    }

    @JvmField val a = Companion()
}
