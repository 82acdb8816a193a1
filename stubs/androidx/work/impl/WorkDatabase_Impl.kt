// Stand-in for WorkManager's Room database androidx.work.impl.WorkDatabase_Impl under the R8 names the code calls
// (b: assert not in a suspending transaction, c: begin, p: mark successful, k: end a transaction, u: work-spec DAO);
// the served work-runtime names them otherwise. Backed by an in-memory SQLite database.
package androidx.work.impl

import android.database.sqlite.SQLiteDatabase
import androidx.work.impl.model.WorkSpecDao_Impl

class WorkDatabase_Impl {
    @JvmField val db: SQLiteDatabase = SQLiteDatabase.create(null)
    private val workSpecDao: WorkSpecDao_Impl

    init {
        db.execSQL("CREATE TABLE IF NOT EXISTS WorkSpec (id TEXT PRIMARY KEY, state INTEGER NOT NULL, schedule_requested_at INTEGER NOT NULL DEFAULT -1)")
        workSpecDao = WorkSpecDao_Impl(this)
    }

    fun u(): WorkSpecDao_Impl = workSpecDao

    fun b() {
        check(db.isOpen) { "Cannot access database on a closed database." }
    }

    fun c() = db.beginTransaction()

    fun p() = db.setTransactionSuccessful()

    fun k() = db.endTransaction()
}
