// Stand-in for media.EventConsumer, a media session's event listener (renamed).
package media

import session.MediaEvent

fun interface EventConsumer {
    fun accept(event: MediaEvent)
}
