// Stand-in for D1.H_2, media3's ParserException under its R8 name: b() a malformed-manifest error.
package D1

class H_2(message: String?, cause: Throwable?) : java.io.IOException(message, cause) {
    companion object {
        @JvmStatic fun b(message: String?, cause: Throwable?): H_2 = H_2(message, cause)
    }
}
