// Stand-in for workspec.SdkConstants, Room's shared SQL statement under R8 names (a: acquire, k: release).
package workspec

import android.database.sqlite.SQLiteStatement
import androidx.work.impl.WorkDatabase_Impl

class SdkConstants(private val database: WorkDatabase_Impl, private val sql: String) {
    fun a(): SQLiteStatement = database.db.compileStatement(sql)

    fun k(statement: SQLiteStatement) = statement.close()
}
