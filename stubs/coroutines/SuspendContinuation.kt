// Stand-in for kotlin's Continuation under a renamed name.
package coroutines

typealias SuspendContinuation<T> = kotlin.coroutines.Continuation<T>
