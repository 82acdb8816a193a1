// Stand-in for x.J_2, CameraX's capture pipeline state (R8 name): g the 3A wait timeout in ns, c the scheduler,
// d the capture-result listeners.
package x

import java.util.concurrent.ScheduledExecutorService

class J_2(@JvmField val g: Long, @JvmField val c: ScheduledExecutorService, @JvmField val d: CaptureListeners)
