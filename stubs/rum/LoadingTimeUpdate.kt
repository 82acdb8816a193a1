// Stand-in for rum.LoadingTimeUpdate, Datadog RUM's view loading-time update (renamed): the time and whether it
// overwrites one already set.
package rum

class LoadingTimeUpdate(@JvmField val loadingTime: Any?, @JvmField val overwrite: Boolean, @JvmField val firstTime: Boolean)
