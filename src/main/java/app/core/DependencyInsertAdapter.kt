package app.core

import androidx.work.impl.WorkDatabase_Impl

/** The insert adapter of WorkManager's dependency table, bound to its database. */
class DependencyInsertAdapter(val database: WorkDatabase_Impl, val kind: Int)
