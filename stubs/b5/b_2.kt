// Stand-in for b5.b_2, an R8-named use-case target: K() sends a track event and gives its result; as datatransport's
// CCT backend request (another class under the same R8 name), b the URL, c the log request, d the API key, none
// of which a track-event target has.
package b5

import app.event.TrackEvent

interface b_2 {
    suspend fun K(request: TrackEvent): Result<Any?>

    val b: Any? get() = null
    val c: Any? get() = null
    val d: Any? get() = null
}
