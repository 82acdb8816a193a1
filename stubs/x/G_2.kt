// Stand-in for x.G_2, CameraX's post-capture task state (R8 name): b.i is the flash control, whose c() releases the
// flash after the capture.
package x

class G_2(@JvmField val b: Host) {
    class Host {
        @JvmField val i = Flash()
    }

    class Flash {
        @JvmField var released = false

        fun c() {
            released = true
        }
    }
}
