// Stand-in for the anonymous-id store's read callback (renamed): gets the stored id, or null.
package results

import java.util.UUID

fun interface UuidCallback {
    fun invoke(uuid: UUID?)
}
