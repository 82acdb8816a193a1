// Stand-in for CallbackToFutureAdapter's completer and WorkManager's future wrapper (renamed): futures.FutureCompleter,
// and a future read through its delegate.
package concurrent

import java.util.concurrent.Future

typealias FutureCompleter = futures.FutureCompleter<Any?>

class CompleterFuture(@JvmField val delegate: Future<*>)
