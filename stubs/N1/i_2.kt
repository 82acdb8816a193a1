// Stand-in for N1.i_2, media3's ParsingLoadable.Parser under its R8 name: parses a loaded stream.
package N1

import android.net.Uri

interface i_2 {
    fun h(uri: Uri, input: I1.j_2): Any?
}
