package prirador.network

import java.io.IOException

/** Thrown for a call that a newer call to the same URL replaced. */
class CallCancelledException : IOException("Call cancelled by a newer call to the same endpoint")
