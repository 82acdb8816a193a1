/*
 * Wraps a concurrent deque as a Queue capped at 1000 elements, evicting from the head so that the
 * newest items survive. Single inserts go through offer, while bulk inserts trim either the old
 * contents or the incoming batch. Every other operation forwards to the deque unchanged.
 */
package app.queue

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * Queue backed by [deque] that keeps at most [maxSize] elements, dropping the oldest ones when full.
 */
class BoundedQueue<E>(@JvmField val deque: ConcurrentLinkedDeque<E>) : Queue<E> {

    /**
     * This is always 1000, so the zero checks in offer and addAll can only trigger if this
     * expression changes.
     */
    @JvmField
    val maxSize: Int = Math.max(0, 1000)

    override fun add(element: E): Boolean {
        return offer(element)
    }

    override fun addAll(elements: Collection<E>): Boolean {
        val limit = maxSize
        if (limit == 0) {
            return false
        }
        val incoming = elements.size
        val queue = deque
        // For example, with 990 queued and 20 incoming, free is 10, so the 10 oldest are polled
        // before the add and the queue ends at exactly 1000.
        if (incoming < limit) {
            val free = limit - queue.size
            if (elements.size > free) {
                for (remaining in elements.size - free downTo 1) {
                    queue.poll()
                }
            }
            return queue.addAll(elements)
        }
        // More elements than fit: keep only the last maxSize of them
        clear()
        var index = 0
        for (element in elements) {
            val next = index + 1
            // For example, a batch of 1500 skips indices 0 to 499 and adds 500 to 1499, leaving
            // 1000.
            if (index >= elements.size - limit) {
                queue.add(element)
            }
            index = next
        }
        return true
    }

    override fun clear() {
        deque.clear()
    }

    override fun contains(element: E): Boolean {
        return deque.contains(element)
    }

    override fun containsAll(elements: Collection<E>): Boolean {
        return deque.containsAll(elements)
    }

    override fun element(): E {
        return deque.element()
    }

    override fun isEmpty(): Boolean {
        return deque.isEmpty()
    }

    override fun iterator(): MutableIterator<E> {
        return deque.iterator()
    }

    override fun offer(e: E): Boolean {
        val limit = maxSize
        if (limit == 0) {
            return false
        }
        // Evicts a single head element to make room; the insert methods here keep the size within
        // the limit, so one poll is enough.
        if (deque.size >= limit) {
            deque.poll()
        }
        return deque.offer(e)
    }

    override fun peek(): E? {
        return deque.peek()
    }

    override fun poll(): E? {
        return deque.poll()
    }

    override fun remove(): E {
        return deque.remove()
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        return deque.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        return deque.retainAll(elements)
    }

    override val size: Int
        get() = deque.size

    override fun remove(element: E): Boolean {
        return deque.remove(element)
    }
}
