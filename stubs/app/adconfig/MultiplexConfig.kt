// Stand-in for the Mobile Ads AdRequest under a renamed name: the same class as H8.g_2, which MultiplexCallback.initialize takes.
package app.adconfig

typealias MultiplexConfig = H8.g_2
