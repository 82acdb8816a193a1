// Stand-in for a Datadog resolver lambda (renamed): gives the value it was made with.
package resolving

class ResolveLambda(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = value
}
