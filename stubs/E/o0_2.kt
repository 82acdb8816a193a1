// Stand-in for E.o0_2, CameraX's camera-availability observable (R8 name): its value and the executor g it is read on.
package E

import java.util.concurrent.Executor

class o0_2(@JvmField val g: Executor) {
    @Volatile @JvmField var value: Any? = null
}
