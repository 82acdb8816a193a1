// Stand-in for Room's RoomSQLiteQuery (renamed): the SQL and its bound string arguments; released when done.
package app.query

class ResourceHandle(@JvmField val sql: String, @JvmField val args: Array<String?>) {
    @JvmField
    var released = false

    fun release() {
        released = true
    }
}
