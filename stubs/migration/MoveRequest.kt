// Stand-in for migration.MoveRequest, the renamed lambda of Datadog's file mover: the mover (with its logger) and the
// source and destination directories.
package migration

import logging.InternalLogger
import java.io.File

class MoveRequest(@JvmField val mover: Mover, @JvmField val source: File, @JvmField val destination: File) {
    class Mover(@JvmField val logger: InternalLogger)
}
