// Stand-in for app.storage.FallbackStore, CleverTap's renamed in-app asset store: the expiry time of each cached url,
// kept as PrimaryStore keeps it.
package app.storage

typealias FallbackStore = PrimaryStore
