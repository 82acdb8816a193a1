// Stand-in for media3's MediaSourceEventListener dispatcher (R8 name): b its listener-and-handler pair, whose i is the listener.
package K1

class i0_2(@JvmField val b: Listener) {
    class Listener(@JvmField val i: Any?)
}
