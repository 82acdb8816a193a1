// Stand-in for app.storage.FallbackStore, CleverTap's renamed in-app asset store: the expiry time of each cached url.
package app.storage

class FallbackStore(@JvmField val storage: StoreStorage) : downloads.DownloadRepository.Urls {
    override val urls get() = storage.urls
}
