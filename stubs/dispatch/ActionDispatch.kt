// Stand-in for dispatch.ActionDispatch, a CleverTap DB-backed store (renamed): the database, decryptor, logger and
// device id it works with.
package dispatch

import app.events2.EventDatabase
import crypto.Decryptor
import logging.Logger2

class ActionDispatch(
    @JvmField val database: EventDatabase,
    @JvmField val decryptor: Decryptor,
    @JvmField val logger: Logger2,
    @JvmField val deviceId: String,
)
