// Stand-in for Be.o_2 (an R8-merged measurement lambda): logs an event for an app id on the client the callback targets.
package Be

import android.os.Bundle
import app.dispatch3.MultiplexCallback

class o_2(
    @JvmField val callback: MultiplexCallback, @JvmField val appId: String?, @JvmField val name: String?,
    @JvmField val params: Bundle?
) : Runnable {
    override fun run() {
        (callback.target as S9.A1_2).events.add(Triple(appId, name, params))
    }
}
