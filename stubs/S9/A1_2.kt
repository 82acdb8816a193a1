// Stand-in for S9.A1_2, a measurement client (R8 name): `l` the service, l() its worker, which runs each task; the
// events that tasks log are kept.
package S9

import android.os.Bundle
import java.util.concurrent.Executors

class A1_2(@JvmField val l: k0_2?) {
    @JvmField val events: MutableList<Triple<String?, String?, Bundle?>> = java.util.Collections.synchronizedList(ArrayList())
    private val worker = Worker()

    fun l(): Worker = worker

    class Worker {
        private val executor = Executors.newSingleThreadExecutor()
        fun Y(task: Runnable) {
            executor.execute(task)
        }
    }
}
