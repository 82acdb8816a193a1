// Stand-in for parsing.ParserException, media3's ParserException (renamed): g tells whether the content was malformed.
package parsing

class ParserException(message: String?, cause: Throwable?, @JvmField val g: Boolean) : java.io.IOException(message, cause) {
    companion object {
        @JvmStatic fun createForMalformed(message: String?, cause: Throwable?) = ParserException(message, cause, true)
    }
}
