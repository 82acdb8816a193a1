package app.events2

import app.stores.PendingStore
import app.stores.PushMessageStore
import app.stores.UserStore
import storage.CampaignCache

/**
 * A CleverTap account's event store: its campaign cache, opened on first use, the user's and the
 * attributes' stores, the pending events and the stored push ids.
 */
class EventStore(cacheFactory: () -> CampaignCache) {
    val cache: Lazy<CampaignCache> = lazy(cacheFactory)
    val userStore = UserStore()
    val attributeStore = UserStore()

    @JvmField
    val sessionStore: Lazy<PendingStore> = lazy { PendingStore() }

    @JvmField
    val settingsStore: Lazy<PushMessageStore> = lazy { PushMessageStore() }
}
