// Stand-in for storage.FileMover, the renamed Datadog file mover: its class-wide flags word.
package storage

class FileMover {
    companion object {
        @JvmField var flags: Int = 0
    }
}
