// Stand-in for Tf.k, Kotlin's io helpers under their R8 name: f0 writes the text in the charset to the stream.
package Tf

import java.io.OutputStream
import java.nio.charset.Charset

object k {
    @JvmStatic
    fun f0(output: OutputStream, text: String, charset: Charset) = output.write(text.toByteArray(charset))
}
