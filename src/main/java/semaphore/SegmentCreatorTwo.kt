package semaphore

// Creates the semaphore segment with the given id that follows [prev].
object SegmentCreatorTwo : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
}
