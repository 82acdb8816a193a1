// Stand-in for the Mobile Ads QueryInfoGenerationCallback under a renamed name: the same class as b9.a_2, which MultiplexCallback.initialize takes.
package app.adsignals

typealias MultiplexListener = b9.a_2
