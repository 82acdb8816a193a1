// Stand-in for downloads.DownloadRepository, a renamed in-app download repository: the URLs in its index
// and in its registry.
package downloads

class DownloadRepository {
    class Urls {
        val urls: MutableSet<String> = LinkedHashSet()
    }

    val index = Urls()
    val registry = Urls()
}
