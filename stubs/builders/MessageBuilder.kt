// Stand-in for builders.MessageBuilder, an R8 string-builder helper (renamed): a builder started with the parts.
package builders

object MessageBuilder {
    @JvmStatic
    fun start(first: String, second: Int, third: String, fourth: Int, fifth: String): StringBuilder =
        StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)
}
