// Stand-in for migration.MigrationParams, CleverTap's migration state holder (renamed): the context and account the
// state is stored for, and the last migration's outcome.
package migration

import android.content.Context

class MigrationParams(@JvmField val context: Context, @JvmField val accountId: String) {
    @JvmField var migrated: Boolean? = null

    fun updateMigrationState(success: Boolean) {
        migrated = success
    }
}
