package io.fenbelor.sdk.utils

import android.content.Context
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Provides an SDK-generated install instance identifier, created once and stored in preferences.
 */
internal object InstallInstanceIdProvider {
    internal const val STORAGE_KEY: String = "install_instance_id"

    /**
     * This lock serializes callers only within one process.
     */
    private val lock = Any()

    /**
     * Uses the application context and runs the blocking preference I/O on Dispatchers.IO.
     */
    suspend fun getOrCreate(context: Context): String =
        withContext(Dispatchers.IO) {
            val preferences = PreferenceManager(context.applicationContext)
            getOrCreate(
                read = { preferences.getString(key = STORAGE_KEY) },
                persist = { value -> preferences.saveStringSynchronously(key = STORAGE_KEY, value = value) },
            )
        }

    internal fun getOrCreate(
        read: () -> String,
        persist: (String) -> Boolean,
        generate: () -> String = { UUID.randomUUID().toString() },
    ): String {
        // Serialize the full read-generate-write transaction so concurrent callers
        // cannot create different identifiers before the first write is visible.
        synchronized(lock) {
            val existing = read()
            // A blank stored value counts as absent.
            if (existing.isNotBlank()) return existing

            val generated = generate()
            if (generated.isBlank()) {
                throw IllegalStateException("Generated install_instance_id must not be blank")
            }

            // The write must be synchronous so the next caller holding the lock reads it. If the
            // write fails, this throws and no unsaved id is handed out.
            if (!persist(generated)) {
                throw IllegalStateException("Failed to persist install_instance_id")
            }

            return generated
        }
    }
}
