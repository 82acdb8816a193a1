// Stand-in for I1.j_2, media3's DataSourceInputStream under its R8 name: an input stream over a source.
package I1

import java.io.FilterInputStream
import java.io.InputStream

open class j_2(source: InputStream) : FilterInputStream(source)
