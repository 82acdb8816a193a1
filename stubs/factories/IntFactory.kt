// Stand-in for a Datadog int factory (renamed): gives a counter starting at its value.
package factories

class IntFactory(private val start: Int) : () -> Int {
    private var next = start

    override fun invoke(): Int = next++
}
