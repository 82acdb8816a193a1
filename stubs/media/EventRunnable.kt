// Stand-in for an R8-merged ExoPlayer event runnable (renamed), built as (dispatcher, counters, kind): tells the dispatcher's listener the dropped frames.
package media

import app.core.TaggedDispatcher
import playback.Counters

class EventRunnable(private val dispatcher: TaggedDispatcher, private val counters: Counters, private val kind: Int) : Runnable {
    override fun run() {
        val count = synchronized(counters) { counters.droppedFrames }
        (dispatcher.second as PlaybackEventListener).onDroppedFrames(count)
    }
}
