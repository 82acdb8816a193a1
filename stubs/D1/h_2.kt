// Stand-in for D1.h_2, media3's C constants under their R8 name: a the nil UUID.
package D1

import java.util.UUID

object h_2 {
    @JvmField val a = UUID(0L, 0L)
}
