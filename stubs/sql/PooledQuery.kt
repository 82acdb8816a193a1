// Stand-in for Room's RoomSQLiteQuery (renamed): a query with bound arguments.
package sql

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Unlike Room's pooled query, acquire always makes a new one and release pools nothing.
 */
class PooledQuery private constructor(private val query: String, argCount: Int) : SupportSQLiteQuery {
    private val args = arrayOfNulls<String>(argCount)

    override val sql: String get() = query
    override val argCount: Int get() = args.size

    fun bindString(index: Int, value: String?) {
        args[index - 1] = value
    }

    override fun bindTo(statement: SupportSQLiteProgram) {
        args.forEachIndexed { i, value ->
            if (value == null) statement.bindNull(i + 1) else statement.bindString(i + 1, value)
        }
    }

    fun release() {
        args.fill(null)
    }

    companion object {
        @JvmStatic
        fun acquire(argCount: Int, sql: String): PooledQuery = PooledQuery(sql, argCount)
    }
}
