package app.events2

import storage.CampaignCache

/** A CleverTap account's event store: its campaign cache, opened on first use. */
class EventStore(cacheFactory: () -> CampaignCache) {
    val cache: Lazy<CampaignCache> = lazy(cacheFactory)
}
