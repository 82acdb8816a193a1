// Stand-in for p7.b_2, Datadog's (R8-named) reader of a /proc stat file: a the file, b the logger.
package p7

import java.io.File

open class b_2(@JvmField val a: File, @JvmField val b: x5.d_2)
