// Stand-in for kotlin.Unit as the Datadog SDK's renamed copy names it: the one no-value result.
package base

object Unit {
    override fun toString(): String = "kotlin.Unit"
}
