// Stand-in for media.ImageLoader, an in-app image loader (renamed): its cancel flag, loaded callback, source and placement.
package media

class ImageLoader(@JvmField val source: String?, @JvmField val placement: String?) {
    @JvmField @Volatile var cancelled = false
    @JvmField var onLoaded: (() -> Unit)? = null
}
