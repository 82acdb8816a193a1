// Stand-in for R8.b_2, the ads SDK's executors under their R8 names: b runs work in the background.
package R8

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object b_2 {
    @JvmField val b: Executor = Executors.newCachedThreadPool()
}
