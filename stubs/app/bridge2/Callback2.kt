// Stand-in for app.bridge2.Callback2, a renamed Datadog clock interface: monotonic and elapsed-realtime
// time in microseconds.
package app.bridge2

interface Callback2 {
    fun monotonicMicros(): Long

    fun elapsedRealtimeMicros(): Long
}
