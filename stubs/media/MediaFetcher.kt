// Stand-in for a media loader's byte fetcher (renamed): reads the whole resource at a URL.
package media

import java.net.URL

class MediaFetcher {
    fun fetchBytes(url: String): ByteArray = URL(url).openStream().use { it.readBytes() }
}
