// Stand-in for b5.b_2, an R8-named use-case target: K() sends a track event and gives its result; as datatransport's
// CCT backend request, b the URL, c the log request, d the API key.
package b5

import app.event.TrackEvent

interface b_2 {
    suspend fun K(request: TrackEvent): Result<Any?>

    val b: Any?
    val c: Any?
    val d: Any?
}
