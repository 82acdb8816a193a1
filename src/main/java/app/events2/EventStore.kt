package app.events2

import storage.CampaignCache

/**
 * A CleverTap account's event store: its campaign cache, opened on first use, and the user's and the
 * attributes' item lists by key.
 */
class EventStore(cacheFactory: () -> CampaignCache) {
    val cache: Lazy<CampaignCache> = lazy(cacheFactory)
    val userStore = ItemStore()
    val attributeStore = ItemStore()

    class ItemStore {
        val items = HashMap<String, List<*>>()

        fun storeItems(key: String, list: List<*>) {
            synchronized(items) { items[key] = ArrayList(list) }
        }
    }
}
