// Stand-in for workspec.SdkConstants, Room's shared SQL statement of WorkManager's work-spec DAO under R8 names
// (a: acquire, k: release): the statement that resets the schedule-requested time of unfinished work.
package workspec

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

class SdkConstants(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "UPDATE workspec SET schedule_requested_at = ? WHERE state NOT IN (?, ?, ?)"

    fun a(): SupportSQLiteStatement = acquire().apply {
        bindLong(1, -1)
        bindLong(2, 2)
        bindLong(3, 3)
        bindLong(4, 5)
    }

    fun k(statement: SupportSQLiteStatement) = release(statement)
}
