// Stand-in for C5.a_2, an R8-named id store: k keeps a generated id with its callback.
package C5

import java.util.UUID

class a_2 {
    @JvmField
    val ids = LinkedHashMap<UUID, Wb.f_2>()

    fun k(id: UUID, callback: Wb.f_2) {
        ids[id] = callback
    }
}
