// Stand-in for Datadog's TLV file reader (renamed): the file store it reads through and its logger.
package shared

import app.logging.InternalLogger
import filestore.FileStore

class TlvFileReader(@JvmField val fileStore: FileStore, @JvmField val logger: InternalLogger)
