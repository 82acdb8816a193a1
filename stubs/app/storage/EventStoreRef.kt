// Stand-in for a CleverTap task holding its account's event store and the key to store under (renamed).
package app.storage

import app.events2.EventStore

class EventStoreRef(@JvmField val store: EventStore, @JvmField val storeKey: String?)
