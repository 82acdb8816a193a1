// Stand-in for sync.SurfaceUpdateHolder, a listener registration (renamed): its owner's listeners and the active set.
package sync

class SurfaceUpdateHolder(@JvmField val owner: Owner, @JvmField val activeListeners: MutableCollection<Any?>) {
    class Owner(@JvmField val listeners: ArrayList<Any?>)
}
