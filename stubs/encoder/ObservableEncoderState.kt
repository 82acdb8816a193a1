// Stand-in for encoder.ObservableEncoderState, CameraX's StateObservable (renamed): its observers with their
// executors, and the current value.
package encoder

import observers.StateObserver
import java.util.concurrent.Executor

class ObservableEncoderState(@JvmField var currentValue: Any?) {
    @JvmField
    val observers: MutableMap<StateObserver, Executor> = HashMap()
}
