// Stand-in for semaphore.SemaphoreSegment, the renamed kotlinx.coroutines semaphore segment: its id, the
// segment before it and its count of cancelled cells.
package semaphore

class SemaphoreSegment(val id: Long, val prev: SemaphoreSegment?, val pointers: Int)
