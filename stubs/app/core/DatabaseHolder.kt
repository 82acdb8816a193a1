// Stand-in for a renamed holder of WorkManager's database.
package app.core

import androidx.work.impl.WorkDatabase_Impl

class DatabaseHolder(@JvmField val database: WorkDatabase_Impl)
