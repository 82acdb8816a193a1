// Stand-in for e.d_2, an R8-named block posted to a handler: it runs the given runnable.
package e

class d_2(private val block: Runnable) : Runnable {
    override fun run() = block.run()
}
