// Stand-in for media.GifLoader, an in-app GIF loader (renamed): its fetcher.
package media

class GifLoader(@JvmField val fetcher: MediaFetcher = MediaFetcher())
