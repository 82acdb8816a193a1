// Stand-in for app.storage.PrimaryStore, CleverTap's renamed in-app file store: the expiry time of each cached url.
package app.storage

class PrimaryStore(@JvmField val storage: StoreStorage) : downloads.DownloadRepository.Urls {
    override val urls get() = storage.urls
}
