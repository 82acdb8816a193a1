// Stand-in for the anonymous-id store's UUID writer (renamed).
package serialization

import java.util.UUID

fun interface UuidSerializer {
    fun serialize(uuid: UUID): String
}
