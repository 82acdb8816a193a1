// Stand-in for cache.UrlCache, a renamed in-app asset cache: the URLs queued for preloading per kind.
package cache

class UrlCache {
    val images = LinkedHashSet<String>()
    val videos = LinkedHashSet<String>()
    val files = LinkedHashSet<String>()

    fun preloadImage(url: String) = images.add(url)

    fun preloadVideo(url: String) = videos.add(url)

    fun preloadFile(url: String) = files.add(url)
}
