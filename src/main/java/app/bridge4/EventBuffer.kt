package app.bridge4

import kotlinx.coroutines.flow.MutableStateFlow

/** Events of one type held until the Dart side takes them. */
class EventBuffer(val buffered: Boolean) {
    val queue = MutableStateFlow<MutableList<Any?>>(ArrayList())
}
