// Stand-in for inapp.MediaConfig, an in-app message's media item (renamed): its URL, caption and retry switch.
package inapp

class MediaConfig(@JvmField val url: String, @JvmField val caption: String?, @JvmField val retryEnabled: Boolean)
