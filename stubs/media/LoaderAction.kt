// Stand-in for media.LoaderAction, an image loader's error-view action (an R8-merged lambda; kind tells which): holds the loader.
package media

class LoaderAction(@JvmField val loader: ImageLoader, @JvmField val kind: Int)
