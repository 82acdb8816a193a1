/*
 * Runs the profile encryption migration against a real event store and checks both the stored
 * profile data and the encryption level saved in preferences. migrate builds fresh parameters for
 * each run and returns the result that the run leaves on them. This lets one test run the
 * migration twice against the same store and see it succeed, then fail.
 */
package com.google.firebase.messaging

import com.clevertap.android.sdk.CleverTapInstanceConfig
import core.StorageHelper
import crypto.Decryptor
import database.DatabaseManager
import migration.MigrationParams
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import variables.VariableStore

/** x_2 mode 3, CleverTap's encryption-level migration over the profiles its TaggedHandler (kind 4) loads. */
@RunWith(RobolectricTestRunner::class)
class EncryptionMigrationTest {
    private val context = RuntimeEnvironment.getApplication()
    private val config = CleverTapInstanceConfig("acct", "token").apply { w = 1 }
    private val decryptor = Decryptor("acct")
    private val databases = DatabaseManager()
    private val store = databases.eventStoreFor(context)

    private fun migrate(): Boolean? {
        val params = MigrationParams(context, "acct")
        // The migration runs inside call, and its outcome is read from the parameters afterwards.
        x_2(databases, context, config, decryptor, params, VariableStore(context.getSharedPreferences("vars", 0))).call()
        return params.migrated
    }

    /**
     * Reads the raw stored Email of one profile in the acct table, without decrypting it.
     */
    private fun storedEmail(id: String) = (store.cache.value.load("acct")[id] as JSONObject).getString("Email")

    @Test
    fun storedProfilesArePiiEncryptedAndTheLevelAdvancesOnlyWhenAllMigrate() {
        store.storeUserProfile(JSONObject().put("Email", "a@b.c").put("Score", 3), "acct", "p1")
        assertEquals(true, migrate())
        assertNotEquals("a@b.c", storedEmail("p1"))
        // The stored value differs from the plain text but decrypts back to it with the account's
        // Decryptor.
        assertEquals("a@b.c", decryptor.decrypt(storedEmail("p1")))
        // The default is -1, so reading 1 shows that the level was written.
        assertEquals(1, StorageHelper.getInt(context, "acct", "encryptionLevel", -1))

        // A value that doesn't decrypt fails the migration; the stored level stays and the next start retries.
        store.storeUserProfile(JSONObject().put("Email", "[broken]"), "acct", "p2")
        config.w = 2
        assertEquals(false, migrate())
        assertEquals(1, StorageHelper.getInt(context, "acct", "encryptionLevel", -1))
    }
}
