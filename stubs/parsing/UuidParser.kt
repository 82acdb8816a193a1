// Stand-in for the anonymous-id store's UUID reader (renamed).
package parsing

import java.util.UUID

fun interface UuidParser {
    fun parse(text: String): UUID
}
