// Stand-in for app.datastore.StoreDelegate and DefaultMigrations, the renamed DataStore property delegate:
// it holds the store's name, corruption handler, migrations and scope.
package app.datastore

import app.migrations.MigrationsProducer
import com.google.android.gms.common.api.internal.q_2
import kotlinx.coroutines.CoroutineScope

class StoreDelegate(val name: String, val corruptionHandler: q_2?, val produceMigrations: MigrationsProducer?, val scope: CoroutineScope)

class DefaultMigrations : MigrationsProducer {
    companion object {
        @JvmField val INSTANCE = DefaultMigrations()
    }
}
