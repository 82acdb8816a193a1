// Stand-in for the Flutter workmanager plugin's BackgroundWorker: e the completer of its work.
package dev.fluttercommunity.workmanager

class BackgroundWorker {
    @JvmField
    var e: p0.i_2<Any?>? = null
}
