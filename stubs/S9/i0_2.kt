// Stand-in for S9.i0_2, the measurement service's worker (R8 name): P() checks that the caller is on it.
package S9

class i0_2 {
    @Volatile @JvmField var thread: Thread? = null

    fun P() {
        val worker = thread
        check(worker == null || worker === Thread.currentThread()) { "Call expected from worker thread" }
    }
}
