// Stand-in for fg.a_2, the R8 name of kotlin.text.Charsets: a is UTF-8.
package fg

import java.nio.charset.Charset

object a_2 {
    @JvmField
    val a: Charset = Charsets.UTF_8
}
