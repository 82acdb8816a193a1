// Stand-in for crypto.Holder, CleverTap's CryptMigrator (renamed): moves a value to an encryption level (NONE
// decrypts, other levels encrypt), reporting whether that worked; holds what the migration works on.
package crypto

import app.events2.EventStore
import app.tagged.TaggedHandler
import logging.Logger2
import migration.MigrationParams
import variables.VariableStore

class MigrationResult(@JvmField val success: Boolean, @JvmField val data: String?)

class Holder(
    @JvmField val accountId: String,
    @JvmField val level: Int,
    @JvmField val logger: Logger2,
    @JvmField val decryptor: Decryptor,
    @JvmField val params: MigrationParams,
    @JvmField val handler: TaggedHandler,
    @JvmField val variableStore: VariableStore,
    @JvmField val eventStore: EventStore,
) {
    fun migrate(target: DataType, data: String?): MigrationResult {
        if (data == null) return MigrationResult(true, null)
        return try {
            val plain = decryptor.decrypt(data)
            MigrationResult(true, if (target == DataType.NONE) plain else decryptor.encrypt(plain))
        } catch (e: Exception) {
            logger.verbose(accountId, "Migration failed: $e")
            MigrationResult(false, data)
        }
    }
}
