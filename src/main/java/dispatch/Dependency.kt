/*
 * Pairs a countdown latch with an optional, mutable subscriber reference.
 */
package dispatch

import subscription.Subscriber
import java.util.concurrent.CountDownLatch

internal data class Dependency(val latch: CountDownLatch, var subscriber: Subscriber? = null)
