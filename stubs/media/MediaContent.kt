// Stand-in for media.MediaContent, CleverTap's in-app media (renamed): its URL.
package media

class MediaContent(@JvmField val url: String)
