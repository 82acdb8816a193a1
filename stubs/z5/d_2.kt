// Stand-in for z5.d_2, an R8-named id consumer: t takes the id.
package z5

import java.util.UUID

interface d_2 {
    fun t(id: UUID)
}
