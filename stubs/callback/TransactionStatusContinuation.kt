// Stand-in for a renamed Play services task continuation: a coroutine waiting for an operation's result.
package callback

typealias TransactionStatusContinuation = kotlin.coroutines.Continuation<Any?>
