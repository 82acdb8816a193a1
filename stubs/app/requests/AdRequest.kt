// Stand-in for a renamed ad SDK request: the ad unit it asks for.
package app.requests

class AdRequest(@JvmField val adUnitId: String)
