// Stand-in for app.loadinfo.LoadInfo, media3's renamed LoadErrorInfo: the error and how many errors so far.
package app.loadinfo

class LoadInfo(@JvmField val exception: Throwable?, @JvmField val errorCount: Int)
