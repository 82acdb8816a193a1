// Stand-in for Room's DBUtil.query (renamed): runs a query with its bound arguments on the database.
package app.database

import android.database.Cursor
import androidx.work.impl.WorkDatabase_Impl
import app.query.ResourceHandle

object DatabaseQuery {
    @JvmStatic
    fun query(database: WorkDatabase_Impl, query: ResourceHandle, maybeCopy: Boolean): Cursor =
        database.openHelper.readableDatabase.query(query.sql, query.args)
}
