// Stand-in for a renamed Mobile Ads click-signal source.
package app.signals

fun interface ClickSignalSource {
    fun getClickSignals(context: String): Any?
}
