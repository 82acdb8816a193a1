// Stand-in for b5.b_2, an R8-named use-case target: K() sends a track event and gives its result.
package b5

import app.event.TrackEvent

interface b_2 {
    suspend fun K(request: TrackEvent): Result<Any?>
}
