// Stand-in for downloads.DownloadRepository, a renamed in-app download repository (app.storage.SyncScheduler is one):
// the URLs in its index and in its registry.
package downloads

interface DownloadRepository {
    interface Urls {
        val urls: MutableSet<String>
    }

    val index: Urls
    val registry: Urls
}
