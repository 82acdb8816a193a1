// Stand-in for an image request (renamed): the key its bitmap is cached under.
package imagerequest

class ImageRequestConfig(@JvmField val key: String)
