// Stand-in for Kotlin's Charsets under its renamed name: DEFAULT is UTF-8.
package encoding

import java.nio.charset.Charset

object TextEncodings {
    @JvmField val DEFAULT: Charset = Charsets.UTF_8
}
