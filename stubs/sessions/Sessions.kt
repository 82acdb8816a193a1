// Stand-in for sessions.ResultHolder and TransactionPollContinuation, Firebase Sessions' renamed data-store
// pieces: the holder of a read's result, and the continuation whose snapshot source makes a fresh snapshot.
package sessions

class ResultHolder(val value: Any?, val error: Any?, val extra: Any?)

class TransactionPollContinuation(val snapshotSource: SnapshotSource) {
    fun interface SnapshotSource {
        fun create(previous: Any?): Any?
    }
}
