package app.events2

import app.stores.PendingStore
import app.stores.PushMessageStore
import app.stores.UserStore
import events.EventGroup
import org.json.JSONObject
import storage.CampaignCache

/**
 * A CleverTap account's event store: its campaign cache (the user profiles by account, opened on first use), its
 * event tables and each profile's metadata, the user's and the attributes' stores, the pending events and the
 * stored push ids.
 */
class EventStore(cacheFactory: () -> CampaignCache) {
    val cache: Lazy<CampaignCache> = lazy(cacheFactory)
    private val database = EventDatabase()
    private val metadata = HashMap<String, MutableMap<String, Any?>>()
    val userStore = UserStore()
    val attributeStore = UserStore()

    @JvmField
    val sessionStore: Lazy<PendingStore> = lazy { PendingStore() }

    @JvmField
    val settingsStore: Lazy<PushMessageStore> = lazy { PushMessageStore() }

    /** Stores a profile under its id for the account; the row count, or -1 when it can't be stored. */
    @Synchronized
    fun storeUserProfile(profile: JSONObject, accountId: String, profileId: String): Long =
        cache.value.store(accountId, profileId, profile).toLong()

    @Synchronized
    fun metadataFor(profileId: String): MutableMap<String, Any?> = metadata.getOrPut(profileId) { HashMap() }

    @Synchronized
    fun clearMetadata(entries: MutableMap<String, Any?>) = entries.clear()

    fun clearTable(group: EventGroup) = database.clear(group.tableName)

    fun database(): EventDatabase = database
}

/** The event tables: rows of JSON by table name. */
class EventDatabase {
    private val tables = HashMap<String, MutableList<JSONObject>>()

    @Synchronized
    fun clear(table: String) {
        tables.remove(table)
    }
}
