// Stand-in for CameraX's surface-update tracker (renamed): updates pending at its owner and updates active here.
package camera

open class SurfaceTracker(@JvmField val owner: Owner) {
    class Owner {
        @JvmField val pendingUpdates = ArrayList<Any?>()
    }

    @JvmField val activeUpdates: MutableCollection<Any?> = ArrayList()
}

class DefaultSurfaceTracker(owner: Owner) : SurfaceTracker(owner)
