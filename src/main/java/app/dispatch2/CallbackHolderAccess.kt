package app.dispatch2

import results.UuidCallback

/** Holds the callback that receives an id read from storage (null when none is stored or it can't be read). */
class CallbackHolderAccess(@JvmField val callback: UuidCallback)
