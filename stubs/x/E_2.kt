// Stand-in for x.E_2, CameraX's AE pre-capture task state (R8 name): a.h holds the completers waiting for
// pre-capture, b.c marks that pre-capture was triggered.
package x

class E_2(@JvmField val a: Host, @JvmField val b: Flags) {
    class Host {
        @JvmField val h = Waiters()
    }

    class Waiters {
        @JvmField val pending = ArrayList<p0.i_2<Any?>>()

        fun e(completer: p0.i_2<Any?>) {
            synchronized(pending) { pending.add(completer) }
        }
    }

    class Flags {
        @JvmField var c = false
    }
}
